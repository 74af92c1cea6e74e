package net.weldetra.pay;

import java.io.Serializable;

/**
 * The outcome of one payment, as it is handed back to the page.
 */
public class PayResult implements Serializable {

    private String trade_no;    // trade number
    private boolean success;
    private String message;
    private String resultCode;  // 9000 paid; the other codes are UnifyPay's
    private String result;      // the pay channel's raw answer
    private String no;          // merchant order number

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
