package net.weldetra.face.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;
import cn.welvarex.liveness.ui.LivenessActivity;
import cn.welvarex.liveness.util.LFReturnResult;

import java.util.ArrayList;

import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.callback.FaceCallbackFactory;
import net.weldetra.face.callback.IFaceCallback;

/**
 * @Package net.weldetra.face.activity
 * @FileName LivenessWrapperActivity
 */
public class LivenessWrapperActivity extends AppCompatActivity {
    /**
     * True only until the first onResume starts the liveness screen, and false from the start when
     * the system recreates this activity. Every later resume takes the else branch and finishes it.
     */
    private boolean IS_INIT = true;
    private CallbackType callbackType;


    /**
     * Only RESULT_OK hands the detection result to the callback chosen by callbackType. The
     * request code is never checked. Returning from the liveness screen runs this before onResume,
     * so the callback gets its result before the activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                // 成功检测，获取LFReturnResult
                LFReturnResult returnResult = (LFReturnResult) data.getSerializableExtra("key_detect_result");
                IFaceCallback callback = FaceCallbackFactory.getCallback(callbackType);
                callback.onCallback(returnResult);
                break;

            case RESULT_CANCELED:
                // 取消检测
                break;
        }
    }

    /**
     * Also runs when the system recreates this activity while the liveness screen is in front: the
     * callback type comes from the intent again, and the liveness screen is not started again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取回调类型
        callbackType = (CallbackType) getIntent().getSerializableExtra("callbackType");
        IS_INIT = savedInstanceState == null;
    }

    @Override
    protected void onResume() {
        System.out.println("on resuse");
        super.onResume();
        // First resume: start detection and flip the flag. The resume that follows the liveness
        // screen finishes this activity, so this activity only relays the result.
        if (IS_INIT) {
            // 获取回调类型
            callbackType = (CallbackType) getIntent().getSerializableExtra("callbackType");
            // 获取需要启动的活体
            ArrayList<LFLivenessMotion> motionArr = (ArrayList<LFLivenessMotion>) getIntent().getSerializableExtra("motion");
            startLiveness(motionArr);
            IS_INIT = !IS_INIT;
        }else{
            finish();
        }
    }

    /**
     * 启动Android SDK活体检测页面
     */
    private void startLiveness(ArrayList<LFLivenessMotion> livenessArr) {
        try {
            Bundle bundle = new Bundle();

            // An empty motion list becomes blink then nod. The list from the intent is changed in
            // place.
            if (livenessArr.isEmpty()) {
                livenessArr.add(LFLivenessMotion.BLINK);
                livenessArr.add(LFLivenessMotion.NOD_HEAD);
            }
            // 输出类型为多图
            bundle.putSerializable("outType", LFLivenessOutputType.MULTI_IMAGE);
            // 选择活体动作
            bundle.putSerializable("cn.welvarex.liveness.motion", livenessArr);
            // 选择活体难度级别
            bundle.putSerializable("complexity", LFLivenessComplexity.NORMAL);
            // 是否开启语音提示
            bundle.putBoolean("music_tip_switch", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(LivenessWrapperActivity.this, LivenessActivity.class);
            startActivityForResult(intent, 101);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
