/*
 * Asks the user to confirm whether a payment went through and reports the answer back to the
 * launching activity. It reads the params map and PayResult from the starting intent's extras, and
 * either button hands both back unchanged with result code PAY_FINISH or PAY_CANCEL, then
 * finishes.
 */
package net.weldetra.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.tjsoft.webhall.ChangChun.R;

import java.util.HashMap;

import net.weldetra.pay.PayResult;

public class ConfirmPayResult extends AppCompatActivity {
    Button mFinishBtn;
    Button mCancelBtn;
    private HashMap payParams;
    private PayResult payResult;
    public static final int PAY_FINISH = 1000;
    public static final int PAY_CANCEL = 2000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pay);
        initParams();
        initBtns();
    }

    private void initParams() {
        Intent intent = getIntent();
        // Extras missing from the intent leave these fields null, and null is then what gets sent
        // back.
        this.payParams = (HashMap) intent.getSerializableExtra("params");
        this.payResult = (PayResult) intent.getSerializableExtra("payResult");
    }

    private void initBtns() {
        mFinishBtn = findViewById(R.id.pay_finish);
        mFinishBtn.setClickable(true);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResult(PAY_FINISH);
            }
        });
        mCancelBtn = findViewById(R.id.pay_cancel);
        mCancelBtn.setClickable(true);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResult(PAY_CANCEL);
            }
        });
    }

    private void onResult(int resultCode) {
        // Reuses the launching intent as the result, putting the same extras back so the caller
        // receives its own params and payResult alongside the code.
        Intent intent = getIntent();
        intent.putExtra("params", this.payParams);
        intent.putExtra("payResult", this.payResult);
        setResult(resultCode, intent);
        finish();
    }
}
