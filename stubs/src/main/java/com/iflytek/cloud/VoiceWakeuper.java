/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the wake-up engine. There is no microphone.
 * A run says a wake-up word with speak(String, int), giving the score the engine would give it; the
 * listening wakeuper (or the next one that starts listening) answers on the main thread with the
 * SDK's wake-up JSON and keeps listening. It computes nothing else.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

public class VoiceWakeuper {
    private static final Queue<String> WORDS = new LinkedList<>();
    private static VoiceWakeuper listening;
    private WakeuperListener listener;

    public static VoiceWakeuper createWakeuper(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new VoiceWakeuper();
    }

    /** What the run says into the microphone, with the score the engine gives it. */
    public static void speak(String word, int score) {
        try {
            String result = new JSONObject().put("sst", "wakeup").put("keyword", word).put("score", score).toString();
            synchronized (WORDS) {
                WORDS.add(result);
                if (listening != null) {
                    listening.hear();
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(WakeuperListener listener) {
        synchronized (WORDS) {
            this.listener = listener;
            listening = this;
            hear();
        }
        return 0;
    }

    public boolean isListening() {
        return listening == this;
    }

    public void stopListening() {
        synchronized (WORDS) {
            if (listening == this) {
                listening = null;
            }
        }
    }

    public boolean destroy() {
        stopListening();
        listener = null;
        return true;
    }

    private void hear() {
        final String result = WORDS.poll();
        if (result == null) {
            return;
        }
        final WakeuperListener heard = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                heard.onResult(new WakeuperResult(result));
            }
        });
    }
}
