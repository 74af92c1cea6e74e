/*
 * Routes a payment to UnifyPay by method, first writing the matching msgType into the caller's own
 * params map. Only AliPay and WeChat are handled; YunPay and UnionPay fall to default, do nothing
 * and never notify the handler.
 */
package net.weldetra.pay;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

import net.weldetra.pay.unifypay.UnifyPay;

/**
 * 支付工具类
 *
 */
public class PayUtil {
    private PayUtil() {
    }

    public static void pay(PayMethod payMethod, Map<String, Object> params, Activity activity, Handler handler) {
        switch (payMethod) {
            case AliPay:
                params.put("msgType", "trade.precreate");
                UnifyPay.aliPay(params, activity, handler);
                break;

            case WeChat:
                params.put("msgType", "wx.unifiedOrder");
                UnifyPay.wxPay(params, activity, handler);
                break;

            default:
                break;
        }
    }
}
