/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the SDK's set-up entry. There is no engine to set up. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
