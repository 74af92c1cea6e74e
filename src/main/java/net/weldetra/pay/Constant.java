/*
 * Holds the pay center base URL, read once from configuration when the class loads.
 */
package net.weldetra.pay;

import net.weldetra.config.ConfigProperties;

/**
 * 常量
 *
 */
public final class Constant {
    private Constant() {
    }

    // 支付中心地址
    public static final String PAY_CENTER_URL = ConfigProperties.setting("pay.center.url");
}
