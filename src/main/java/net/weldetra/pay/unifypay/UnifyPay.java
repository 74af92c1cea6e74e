/*
 * Starts a UnifyPay payment for WeChat or Alipay. An order is created on the configured pay center
 * over HTTP, and the returned order info is handed to UnifyPayPlugin. The plugin's result is then
 * confirmed with the pay center before a PayResult is posted to the caller's Handler. The caller's
 * params map is shared state along this path: pay adds msgType and the order's tradeNo to it, and
 * isPaySuccessful later reads that tradeNo back. Handler messages use what = 2 for the trade
 * number and what = 1 for the final PayResult, the same values as PAY_TRADE_FLAG and SDK_PAY_FLAG.
 */
package net.weldetra.pay.unifypay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.weldetra.activity.AppActivity;
import net.weldetra.config.ConfigProperties;
import net.weldetra.pay.PayResult;
import net.weldetra.pay.activity.ConfirmPayResult;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;

public class UnifyPay {

    public static final String PAY_SUCCESS_CODE = "9000";  // 1000: 下单失败, 4000 : 订单支付失败 5000 : 重复请求 6001 : 用户中途取消 6002 网络连接出错 7000: 确认支付结果失败
    public static final String DUPLICATE_REQUEST_CODE = "5000";
    public static final String CANCEL_CODE = "6001";
    public static final String NETWORK_ERROR_CODE = "6002";
    public static final String PAY_FAILD_CODE = "4000";
    public static final String ORDER_FAILD_CODE = "1000";
    public static final String CONFIRM_PAYRESULT_FAILD_CODE = "7000";
    /**
     * handleMsg and handleTradeNo write the literals 1 and 2 rather than these constants, so a
     * change here must be made there too.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int PAY_TRADE_FLAG = 2;
    /**
     * One parser is shared by the order and confirmation responses and used from whichever thread
     * runs pay or handlePayResult.
     */
    private static CustomJackson jackson = new CustomJackson();


    /**
     * Marks the request as a WeChat unified order and starts payment on channel "01". It writes
     * into the caller's map, so reusing the same map for aliPay overwrites msgType.
     */
    public static void wxPay(final Map<String, Object> params, final Activity activity, final Handler handler) {

        params.put("msgType", "wx.unifiedOrder");
        pay("01", params, activity, handler);

    }

    public static void aliPay(final Map<String, Object> params, final Activity activity, final Handler handler) {

        params.put("msgType", "trade.precreate");
        pay("02", params, activity, handler);

    }


    /**
     * The whole flow runs on a new thread because order makes a blocking HTTP call, and Android
     * does not allow network access on the main thread. Results come back only through the
     * Handler.
     */
    private static void pay(final String payChannel, final Map<String, Object> params, final Activity activity, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                String orderInfo = null;

                // 订单
                try {

                    // The tradeNo is posted to the handler and stored in params before the plugin
                    // runs, so isPaySuccessful can ask the pay center about this order once the
                    // plugin reports back.
                    Map<String, String> orderData = order(params);
                    orderInfo = orderData.get("orderInfo");
                    String tradeNo = orderData.get("tradeNo");
                    UnifyPay.handleTradeNo(tradeNo, handler);
                    params.put("tradeNo", tradeNo);

                } catch (IOException e) {
                    e.printStackTrace();
                    // An order failure reports code 1000 and returns before the plugin is ever
                    // invoked.
                    UnifyPay.handleMsg(params, ORDER_FAILD_CODE, handler);
                    return;
                }

                UnifyPayRequest request = new UnifyPayRequest();
                request.payChannel = payChannel;
                request.payData = orderInfo;

                UnifyPayPlugin payPlugin = UnifyPayPlugin.getInstance(activity);
                payPlugin.setListener(new UnifyPayListener() {
                    @Override
                    public void onResult(String resultCode, String resultInfo) {
                        Log.i("", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);

                        // Only the exact string "success" counts. For channel "02" any other
                        // result is not reported from this listener.
                        if (resultCode.equals("success")) {
                            //pay successful
                            UnifyPay.handlePayResult(params, handler);
                        } else if (!"02".equals(payChannel)) {
                            // not paid; Alipay's result is asked of the user when the page resumes (AppActivity)
                            UnifyPay.handleMsg(params, PAY_FAILD_CODE, handler);
                        }

                    }
                });
                payPlugin.sendPayRequest(request);

                // For Alipay the activity must be an AppActivity, or this cast throws
                // ClassCastException on the payment thread. The activity receives the handler and
                // params so it can finish the flow on resume.
                if ("02".equals(payChannel)) {
                    AppActivity currentActivity = (AppActivity) activity;
                    currentActivity.setAlipayStatusAndHandler(handler, params);
                }
            }
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private static void goToPayConfirm(Activity currentActivity, Map<String, Object> params) {

        Intent confirmPay = new Intent(currentActivity, ConfirmPayResult.class);
        confirmPay.putExtra("params", (HashMap<String, Object>) params);
        currentActivity.startActivityForResult(confirmPay, 1000);

    }


    /**
     * Confirms a plugin success with the pay center. It reports 7000 if the confirmation call
     * throws, 9000 if the center reports the trade finished, and 4000 otherwise.
     */
    public static void handlePayResult(Map<String, Object> params, Handler handler) {

        boolean isPaySuccessful;

        try {

            isPaySuccessful = isPaySuccessful(params);

        } catch (IOException e) {
            e.printStackTrace();
            handleMsg(params, CONFIRM_PAYRESULT_FAILD_CODE, handler);
            return;
        }

        if (isPaySuccessful) {

            handleMsg(params, PAY_SUCCESS_CODE, handler);

        } else {

            handleMsg(params, PAY_FAILD_CODE, handler);

        }

    }


    /**
     * Sends the order's trade number with what = 2, so the caller learns it before payment
     * finishes.
     */
    public static void handleTradeNo(String tradeNo, Handler handler) {

        Message msg = new Message();
        msg.what = 2;
        msg.obj = tradeNo;
        handler.sendMessage(msg);
    }

    /**
     * Builds the PayResult the caller receives with what = 1. It requires params to hold a map
     * under "params" whose "custom" map has "trader_no"; that value, not the order's tradeNo,
     * becomes the result's trade number. success is true only for code 9000, so for example 7000
     * yields success false with the confirmation-failed message.
     */
    public static void handleMsg(final Map<String, Object> params, final String resultCode, final Handler handler) {

        final Map<String, Object> baseParams = (Map<String, Object>) params.get("params");
        Map<String, String> custom = (Map<String, String>) baseParams.get("custom");
        String tradeNo = custom.get("trader_no");

        PayResult resultToReturn = new PayResult();
        resultToReturn.setTrade_no(tradeNo);
        resultToReturn.setSuccess(resultCode.equals(PAY_SUCCESS_CODE));
        resultToReturn.setMessage(getPayMessage(resultCode));
        resultToReturn.setResultCode(resultCode);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = resultToReturn;
        handler.sendMessage(msg);

    }


    /**
     * POSTs the whole params map as JSON to the pay center's "trade" endpoint and returns the
     * response's "data" object, which pay reads for orderInfo and tradeNo.
     */
    private static Map<String, String> order(final Map<String, Object> params) throws IOException {
        Log.i("params ", params.toString());
        String responseStr = HttpRequestUtil.postJson(ConfigProperties.setting("unifypay.center.url") + "trade", params);
        return (Map<String, String>) jackson.readValue(responseStr, Map.class).get("data");
    }


    /**
     * Sends only tradeNo, as a plain post rather than JSON, to the "isFinished" endpoint and
     * returns the response's "success" flag.
     */
    public static boolean isPaySuccessful(Map<String, Object> params) throws IOException {

        Map<String, Object> param = new HashMap<>();
        param.put("tradeNo", params.get("tradeNo"));

        String confirmResponseStr = HttpRequestUtil.post(ConfigProperties.setting("unifypay.center.url") + "isFinished", param);
        Log.i("confirm params: ", param.toString());
        return (Boolean) jackson.readValue(confirmResponseStr, Map.class).get("success");
    }

    /**
     * Codes that are not listed, such as 8000, fall through to the default unknown-error text.
     */
    private static String getPayMessage(String resultCode) {
        String message;
        switch (resultCode) {
            case PAY_SUCCESS_CODE:
                message = "支付成功";
                break;
            case ORDER_FAILD_CODE:
                message = "下单失败, 请重新支付";
                break;
            case PAY_FAILD_CODE:
                message = "订单支付失败";
                break;
            case CANCEL_CODE:
                message = "用户中途取消";
                break;
            case DUPLICATE_REQUEST_CODE:
                message = "重复请求";
                break;
            case NETWORK_ERROR_CODE:
                message = "网络连接出错";
                break;
            case CONFIRM_PAYRESULT_FAILD_CODE:
                message = "确认支付结果失败";
                break;
            default:
                message = "未知的支付错误";
                break;
        }
        return message;
    }


}
