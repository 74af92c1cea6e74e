/* Stand-in for the liveness SDK (cn.welvarex.liveness): its camera screen. There is no camera: the
 * face in front of it is the JPEG a run gives with setFace(byte[]). It returns RESULT_OK with
 * "key_detect_result", one frame of that picture for each motion asked for in
 * "cn.welvarex.liveness.motion"; with no face in front of it, it returns RESULT_CANCELED.
 */
package cn.welvarex.liveness.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.util.LFReturnResult;

import java.util.List;

public class LivenessActivity extends Activity {
    private static byte[] face;

    /** The picture the camera sees, or null for none. */
    public static void setFace(byte[] jpeg) {
        face = jpeg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] seen = face;
        if (seen == null) {
            setResult(RESULT_CANCELED);
        } else {
            List<?> motions = (List<?>) getIntent().getSerializableExtra("cn.welvarex.liveness.motion");
            LFLivenessImageResult[] frames = new LFLivenessImageResult[motions.size()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new LFLivenessImageResult(seen);
            }
            setResult(RESULT_OK, new Intent().putExtra("key_detect_result", new LFReturnResult(frames)));
        }
        finish();
    }
}
