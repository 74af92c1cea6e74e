package net.weldetra.pay;

/**
 * 常量
 *
 */
public final class Constant {
    private Constant() {
    }

    // 支付中心地址
    public static final String PAY_CENTER_URL = "http://203.0.113.34:10090/apply/pay/";
}
