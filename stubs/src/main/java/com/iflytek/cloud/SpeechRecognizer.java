/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the recognizer. There is no microphone and
 * no cloud engine. A run says a phrase with speak(String...); the recognizer that listens hears it (or
 * the next one that starts listening does) and answers on the main thread, in the SDK's result JSON:
 * the phrase, one result for each part it is said in, then the closing full stop as the last result.
 * It computes nothing else.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

public class SpeechRecognizer {
    private static final Queue<String[]> PHRASES = new LinkedList<>();
    private static SpeechRecognizer listening;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    /** What the run says into the microphone, in one or more parts. */
    public static void speak(String... phrase) {
        synchronized (PHRASES) {
            PHRASES.add(phrase);
            if (listening != null) {
                listening.hear();
            }
        }
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        synchronized (PHRASES) {
            this.listener = listener;
            listening = this;
            hear();
        }
        return 0;
    }

    public boolean destroy() {
        synchronized (PHRASES) {
            listener = null;
            if (listening == this) {
                listening = null;
            }
        }
        return true;
    }

    private void hear() {
        final String[] phrase = PHRASES.poll();
        if (phrase == null) {
            return;
        }
        final RecognizerListener heard = listener;
        listener = null;
        listening = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                heard.onBeginOfSpeech();
                heard.onEndOfSpeech();
                for (int i = 0; i < phrase.length; i++) {
                    heard.onResult(new RecognizerResult(result(i + 1, false, phrase[i])), false);
                }
                heard.onResult(new RecognizerResult(result(phrase.length + 1, true, "。")), true);
            }
        });
    }

    private static String result(int sn, boolean last, String word) {
        try {
            JSONObject cw = new JSONObject().put("w", word);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
