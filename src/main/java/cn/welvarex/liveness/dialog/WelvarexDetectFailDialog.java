/*
 * Wraps a non-cancelable Android Dialog for failed detection behind a fluent setup: construct with
 * a context, call builder() to inflate the layout and create the dialog, then chain setTitle,
 * setContent and the button listeners before show. The setters use views that builder() assigns,
 * so calling them first throws a NullPointerException. show, isShowing and dismiss check for a
 * missing dialog and do nothing, or report false, before builder() runs.
 */
package cn.welvarex.liveness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvarex.liveness.R;

/**
 * 检测失败弹窗
 */

public class WelvarexDetectFailDialog {
    private Context mContext;
    private Button mBtnPos;
    private Button mBtnNeg;
    private TextView mTxtTitle;
    private TextView mTxtContent;

    private Dialog mDialog;

    private Display mDisplay;

    public WelvarexDetectFailDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display is kept so builder() can size the dialog from its width.
        mDisplay = windowManager.getDefaultDisplay();
    }

    public WelvarexDetectFailDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.welvarex_dialog_liveness_detct_fail, null);

        LinearLayout layoutBg = view.findViewById(R.id.lLayout_bg);
        mTxtTitle = view.findViewById(R.id.dialog_title);
        mTxtContent = view.findViewById(R.id.dialog_content);

        mBtnNeg = view.findViewById(R.id.dialog_cancel);
        mBtnPos = view.findViewById(R.id.dialog_ok);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // Back presses and outside taps cannot close it, so closing is left to dismiss(),
        // typically from a button listener.
        mDialog.setCancelable(false);
        // Dialog width is 85% of the display width truncated to int, e.g. 1080 px gives 918;
        // height wraps content.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public WelvarexDetectFailDialog setTitle(String title) {
        // An empty title leaves the title view's visibility as the layout set it, unlike
        // setContent, which hides an empty content view.
        if (!TextUtils.isEmpty(title)) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(title);
        }
        return this;
    }

    public WelvarexDetectFailDialog setContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mTxtContent.setVisibility(View.VISIBLE);
            mTxtContent.setText(msg);
        } else {
            mTxtContent.setVisibility(View.GONE);
        }
        return this;
    }

    public WelvarexDetectFailDialog setPositiveButtonClickListener(
            View.OnClickListener listener) {
        // A null listener keeps whatever listener was set before.
        if (listener != null) {
            mBtnPos.setOnClickListener(listener);
        }
        return this;
    }

    public WelvarexDetectFailDialog setNegativeButtonClickListener(
            View.OnClickListener listener) {
        if (listener != null) {

            mBtnNeg.setOnClickListener(listener);
        }
        return this;
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }


    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
