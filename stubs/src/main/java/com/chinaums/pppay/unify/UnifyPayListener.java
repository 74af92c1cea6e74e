/* Stand-in for the China UMS payment SDK (com.chinaums.pppay): the payment result callback. */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
