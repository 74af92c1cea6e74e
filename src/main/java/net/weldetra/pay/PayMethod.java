package net.weldetra.pay;

/**
 *
 * <p/>
 * 表示支付方式
 */
public enum PayMethod {
    AliPay, // 支付宝
    WeChat,// 微信支付
    YunPay,
    UnionPay; // 银联支付
}
