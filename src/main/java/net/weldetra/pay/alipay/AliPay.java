/*
 * Runs an Alipay payment on a background thread: post the order to the pay center's appTrade
 * endpoint for an orderInfo string, hand it to the Alipay SDK's PayTask, then for status 9000,
 * 8000 or 6004 ask the queryTrade endpoint whether the trade really succeeded. Every outcome fills
 * one PayResult, sent as obj of a single Message with what SDK_PAY_FLAG to the caller's Handler,
 * exactly once per path. Result codes 1000, 7000 and 4000 mark ordering, confirm-call and unpaid
 * failures.
 */
package net.weldetra.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.io.IOException;
import java.util.Map;

import net.weldetra.pay.Constant;
import net.weldetra.pay.PayResult;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;

/**
 * 支付宝支付对象
 */
public class AliPay {

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    private AliPay() {

    }

    /**
     * 支付主逻辑:调起支付宝支付，然后向App后台确认结果
     *
     * @param params
     * @param activity 调用支付的Activity
     * @param handler  给UI线程发回执行结果的Handler，供调用方处理用户界面相关Layout用
     */
    public static void pay(final Map<String, Object> params, final Activity activity, final Handler handler) {
        final PayResult resultToReturn = new PayResult();

        // params must hold a "params" map containing a "custom" map with a "trader_no" string; it
        // is set before the thread starts, so even failure results carry it.
        Map custom = (Map) ((Map) params.get("params")).get("custom");
        String tradeNo = (String) custom.get("trader_no");
        resultToReturn.setTrade_no(tradeNo);

        final Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = resultToReturn;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                CustomJackson mapper = new CustomJackson();
                Map<String, Object> orderMap;
                String orderInfo;
                try {
                    Log.i("params ", params.toString());
                    // The whole params map is posted as JSON to the base URL plus appTrade; a
                    // network or parse failure ends here with code 1000.
                    String reqStr = HttpRequestUtil.postJson(Constant.PAY_CENTER_URL + "appTrade", params);
                    orderMap = mapper.readValue(reqStr, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    resultToReturn.setSuccess(false);
                    resultToReturn.setMessage("下单失败, 请重新支付");
                    resultToReturn.setResultCode("1000");
                    handler.sendMessage(msg);
                    return;
                }
                // 从后台下单结果中取出 orderInfo
                orderInfo = (String) ((Map) orderMap.get("data")).get("orderInfo");

                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why this runs off the main
                // thread; its map supplies resultStatus and the raw result JSON.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                String resultStatus = result.get("resultStatus");
                String resStr = result.get("result");
                resultToReturn.setResult(resStr);
                // resultStatus stays the result code unless a later step overrides it; e.g. 6001
                // skips confirmation, keeps code 6001 and gets the user-cancelled message.
                resultToReturn.setResultCode(resultStatus);
                // 根据 resultStatus 判断是否需要向后台确认支付结果
                if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") ||
                        TextUtils.equals(resultStatus, "6004")
                    ) {
                    // 读取支付宝返回的 out_trade_no
                    String outTradeNo = getDataFromAliResponse(resStr, "out_trade_no");
                    resultToReturn.setNo(outTradeNo);
                    // 取返回结果中的 trade_no，加进交易详情，向后台查询交易是否成功
                    params.put("trade_no", getDataFromAliResponse(resStr, "trade_no"));
                    boolean isPaySuccess = false;
                    try {
                        isPaySuccess = isPaySuccessful(params);
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultToReturn.setSuccess(false);
                        resultToReturn.setMessage("确认支付结果时出错");
                        resultToReturn.setResultCode("7000");
                        handler.sendMessage(msg);
                        return;
                    }
                    if (isPaySuccess) {
                        resultToReturn.setSuccess(true);
                        resultToReturn.setMessage("支付成功");
                    } else {
                        resultToReturn.setSuccess(false);
                        // Confirmation says the trade is unpaid, so 4000 replaces the Alipay
                        // status even when that was 9000.
                        resultToReturn.setResultCode("4000");
                        resultToReturn.setMessage("订单支付失败");
                    }
                } else {
                    resultToReturn.setSuccess(false);
                    resultToReturn.setMessage(getPayFaildMessage(resultStatus));
                }
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Parses the raw result JSON and returns one field of its alipay_trade_app_pay_response
     * object, or null when the JSON cannot be parsed.
     */
    private static String getDataFromAliResponse(String resultFromAliPay, String key) {

        Map<String, Object> resultObj = null;
        try {
            resultObj = new CustomJackson().readValue(resultFromAliPay, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Map responseObj = (Map) resultObj.get("alipay_trade_app_pay_response");
        return (String) responseObj.get(key);
    }

    /**
     * Reports success only for trade_status TRADE_SUCCESS or TRADE_FINISHED; any other status
     * gives false, while I/O or parse errors propagate for the caller to turn into 7000.
     */
    private static boolean isPaySuccessful(Map<String, Object> params) throws IOException {
        String confirmResponseStr = HttpRequestUtil.postJson(Constant.PAY_CENTER_URL + "queryTrade", params);
        Log.i("confirm params: ", params.toString());
        CustomJackson mapper = new CustomJackson();
        Map aliResponseMap = mapper.readValue(confirmResponseStr, Map.class);
        Map<String, String> confirmResponse = (Map<String, String>) aliResponseMap.get("alipay_trade_query_response");
        String tradeStatus = confirmResponse.get("trade_status");
        return TextUtils.equals(tradeStatus, "TRADE_SUCCESS") || TextUtils.equals(tradeStatus, "TRADE_FINISHED");
    }

    /**
     * Codes other than 4000, 5000, 6001 and 6002 get the generic unknown-error text.
     */
    private static String getPayFaildMessage(String resultStatus) {
        String message;
        switch (resultStatus) {
            case "4000":
                message = "订单支付失败";
                break;
            case "5000":
                message = "重复请求";
                break;
            case "6001":
                message = "用户中途取消";
                break;
            case "6002":
                message = "网络连接出错";
                break;
            default:
                message = "未知的支付错误";
                break;
        }
        return message;
    }
}
