/*
 * Lazily creates one shared instance with double-checked locking and keeps its context in a public
 * static field; DEBUG sets the global LogDebug switch for all logging.
 */
package cn.welvarex;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.welvarex.liveness.utils.LogDebug;

public class LFLivenessSDK {
    public static Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static volatile LFLivenessSDK mInstance;
    public static String SDK_VERSION = "5.3.0";

    private LFLivenessSDK(Context context) {
        mContext = context;
    }

    public static LFLivenessSDK getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored and mContext
        // keeps the first one.
        if (mInstance == null) {
            synchronized (LFLivenessSDK.class) {
                if (mInstance == null) {
                    mInstance = new LFLivenessSDK(context);
                }
            }
        }
        return mInstance;
    }

    public void DEBUG(boolean isDebug) {
        LogDebug.isDebug = isDebug;
    }
}
