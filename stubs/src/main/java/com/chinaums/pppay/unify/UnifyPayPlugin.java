/* Stand-in for the China UMS payment SDK (com.chinaums.pppay), a billing service: there is no wallet
 * to pay with, so every request is answered unpaid ("cancel") on the main thread. Only test code sets
 * paid (package-private, from a test in this package), and a request then answers "success".
 */
package com.chinaums.pppay.unify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    static boolean paid;
    private static UnifyPayPlugin plugin;
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Activity activity) {
        if (plugin == null) {
            plugin = new UnifyPayPlugin();
        }
        return plugin;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener answered = listener;
        final boolean success = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    answered.onResult("success", "paid");
                } else {
                    answered.onResult("cancel", "unpaid");
                }
            }
        });
    }
}
