/*
 * An in-app Cordova page that registers itself with ActivityContext, loads the intent's url, and
 * hosts payment and signature results. It records itself as the current activity on create and
 * resume, and removes itself on destroy. Payments start in showPayDialog, which passes the chosen
 * method to PayUtil. For Alipay, setAlipayStatusAndHandler stores a handler so that the next
 * onResume opens ConfirmPayResult. onActivityResult then sends the user's answer to UnifyPay.
 */
package net.weldetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import net.weldetra.application.web.ApplicationController;
import net.weldetra.pay.PayDialog;
import net.weldetra.pay.PayMethod;
import net.weldetra.pay.PayUtil;
import net.weldetra.pay.activity.ConfirmPayResult;
import net.weldetra.pay.unifypay.UnifyPay;
import net.weldetra.util.convert.Api;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

/**
 * An in-app page: opens the intent's "url" in its own web view.
 */
public class AppActivity extends CordovaActivity {

    /**
     * Request code for ConfirmPayResult, matched again in onActivityResult.
     */
    private static final int CONFIRM_PAY_CODE = 1000;

    private PayDialog payDialog;

    /**
     * Non-null only while an Alipay payment waits for the user's confirmation; onResume and
     * onActivityResult both test it.
     */
    private Handler alipayHandler;

    private Map<String, Object> alipayParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContext.addAppActivity(this);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        loadUrl(intent.getStringExtra("url"));
        ActivityContext.setCurrentActivity(this, appView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityContext.setCurrentActivity(this, appView);
        // Back from the Alipay app: the user confirms whether the payment was made.
        if (alipayHandler != null) {
            Intent confirmPay = new Intent(this, ConfirmPayResult.class);
            // The intent gets a copy of the params; HashMap is Serializable, so putExtra accepts
            // it.
            confirmPay.putExtra("params", new HashMap<>(alipayParams));
            startActivityForResult(confirmPay, CONFIRM_PAY_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ApplicationController.SIGNATURE_CODE && resultCode == ApplicationController.FINISH_SIGNATURE_CODE) {
            // Posts the signature image to this page's web view, using the main activity's
            // clientApi to build the script; the cast expects ActivityContext to hold a
            // MainActivity.
            MainActivity main = (MainActivity) ActivityContext.getActivity();
            appView.sendJavascript(main.clientApi.getPostMessage(Api.onSignatureFinish, intent.getStringExtra("img")));
        } else if (requestCode == CONFIRM_PAY_CODE && alipayHandler != null) {
            final Handler handler = alipayHandler;
            final Map<String, Object> params = alipayParams;
            // Cleared before the result is handled. Android calls onActivityResult just before
            // onResume, so this keeps onResume from opening ConfirmPayResult a second time.
            alipayHandler = null;
            if (resultCode == ConfirmPayResult.PAY_FINISH) {
                // On PAY_FINISH, handlePayResult runs on a new thread and is given the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UnifyPay.handlePayResult(params, handler);
                    }
                }).start();
            } else {
                // Any other result code is handled as a cancel.
                UnifyPay.handleMsg(params, UnifyPay.CANCEL_CODE, handler);
            }
        }
    }

    @Override
    public void onDestroy() {
        ActivityContext.removeAppActivity(this);
        super.onDestroy();
    }

    public CordovaWebView getWebview() {
        return appView;
    }

    public void showPayDialog(final Map<String, Object> trade, final Handler handler) {
        payDialog = new PayDialog(android.R.drawable.checkbox_on_background, android.R.drawable.checkbox_off_background);
        payDialog.setSubmitListener(new PayDialog.SubmitListener() {
            @Override
            public void submitCallback(int pay) {
                // Maps the dialog's choice to a method: ALI_PAY gives AliPay, anything else gives
                // WeChat.
                PayUtil.pay(pay == PayDialog.ALI_PAY ? PayMethod.AliPay : PayMethod.WeChat, trade, AppActivity.this, handler);
            }
        });
        payDialog.show(getSupportFragmentManager());
    }

    public void onPayFinished() {
        // Call only after showPayDialog, which is where payDialog is set.
        payDialog.onPayFinished();
    }

    public void hideDialog() {
        // Like onPayFinished, this needs showPayDialog to have run first.
        payDialog.dismiss();
    }

    public void setAlipayStatusAndHandler(Handler handler, Map<String, Object> params) {
        this.alipayHandler = handler;
        this.alipayParams = params;
    }
}
