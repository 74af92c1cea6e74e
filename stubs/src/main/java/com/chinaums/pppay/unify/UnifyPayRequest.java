/* Stand-in for the China UMS payment SDK (com.chinaums.pppay): a payment request. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
