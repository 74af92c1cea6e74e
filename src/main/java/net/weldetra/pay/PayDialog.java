/*
 * Bottom-sheet dialog where the user picks Alipay or WeChat Pay and submits; the choice reaches a
 * SubmitListener as ALI_PAY or WX_PAY. mCheckPay starts at 0, meaning nothing chosen, and
 * updateIcon redraws both check marks with the icon resources given to the constructor. Submitting
 * sets isPaying, which blocks further submits and the close button until the caller invokes
 * onPayFinished. Back presses and outside touches cannot dismiss it, so the close button is the
 * only way out shown here.
 */
package net.weldetra.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tjsoft.webhall.ChangChun.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

@SuppressLint("ValidFragment")
public class PayDialog extends BaseBottomDialog {
    public static int ALI_PAY = 1; // 支付宝
    public static int WX_PAY = 2; // 微信
    public int mCheckPay; // 选中的支付方式
    private ImageView mCloseImg; // 关闭
    private ImageView mAlImg; // 支付宝
    private ImageView mWxImg; // 微信
    private LinearLayout mAiLL; // 支付宝容器
    private LinearLayout mWxLL; // 微信容器
    private Button mSubmit;  // 交互按钮
    private TextView mTitle;  // 标题
    private SubmitListener lis;
    private int mCheckIcon;
    private int mUnCheckIcon;
    private boolean isPaying = false;
    public PayDialog(int checkIcon, int unCheckIcon) {
        this.mCheckIcon = checkIcon;
        this.mUnCheckIcon = unCheckIcon;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so closing depends on the close button, which itself is locked while
        // isPaying is true.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    public int getLayoutRes() {
        return R.layout.pay_layout;
    }

    @Override
    public void bindView(View v) {
        mAiLL = v.findViewById(R.id.ll_ali_container);
        mAiLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckPay = ALI_PAY;
                updateIcon();
            }
        });

        mWxLL = v.findViewById(R.id.ll_wx_container);
        mWxLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckPay = WX_PAY;
                updateIcon();
            }
        });
        mSubmit = v.findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three must hold: no payment in flight, a listener set, and a method picked;
                // a tap while mCheckPay is still 0 does nothing.
                if (!isPaying && lis != null && mCheckPay != 0) {
                    lis.submitCallback(mCheckPay);
                    isPaying = true;
                    mSubmit.setText("支付中...");
                }
            }
        });
        mCloseImg = v.findViewById(R.id.btn_close_popupwindow);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPaying)
                    dismiss();
            }
        });
        mAlImg = v.findViewById(R.id.check_ali);
        mWxImg = v.findViewById(R.id.check_wx);
        mTitle = v.findViewById(com.chinaums.pppay.R.id.pay_title);
        mTitle.getPaint().setFakeBoldText(true);// 设置字体加粗
        // Runs once the views are bound so the icons match the current mCheckPay, both unchecked
        // for a fresh dialog.
        updateIcon();
    }


    private void updateIcon(){
        if (mCheckPay == 0){
            mAlImg.setImageResource(mUnCheckIcon);
            mWxImg.setImageResource(mUnCheckIcon);
        }else if (mCheckPay == ALI_PAY){
            mAlImg.setImageResource(mCheckIcon);
            mWxImg.setImageResource(mUnCheckIcon);
        }else {
            mAlImg.setImageResource(mUnCheckIcon);
            mWxImg.setImageResource(mCheckIcon);
        }
    }


    public void setSubmitListener(SubmitListener li) {
        this.lis = li;
    }


    public interface SubmitListener {
        void submitCallback(int pay);
    }

    /**
     * Needs bindView to have run, since mSubmit is only assigned there; restores the submit text
     * and re-enables submitting and closing.
     */
    public void onPayFinished() {
        this.isPaying = false;
        mSubmit.setText("立即支付");
    }

}
