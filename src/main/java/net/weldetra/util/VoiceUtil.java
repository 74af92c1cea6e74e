/*
 * Wraps iFlytek dictation, wake-word detection and speech synthesis behind static methods that
 * keep the engines in shared static fields. initSpeech builds the recognizer and its dialog from
 * saved preferences. initWakeuper creates and starts the wake engine, then stores it so the start,
 * stop and destroy methods act on that one instance. A wake result scoring above 2000 makes the
 * app speak a random short greeting, and the caller's callback runs only when that speech
 * completes. The destroy methods null the fields, so later start or stop calls do nothing until
 * the engines are initialised again.
 */
package net.weldetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.changchun.voicedialog.CCVoiceDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.util.ResourceUtil;
import com.tjsoft.webhall.ChangChun.R;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.voice.IWakeuperCallback;

public class VoiceUtil {

    /**
     * Sent as the ivw_threshold string "0:" plus this value, e.g. "0:1450". This is separate from
     * the score of 2000 that onResult checks.
     */
    private static int CURR_THRESH = 1450;                      //当前使用唤醒的阈值
    private static String KEEP_ALIVE = "1";                     //是否保持后台唤醒服务
    private static String IVW_NET_MODE = "0";                   //唤醒网络模式
    /**
     * Kept static so that startWakeuperListener and the error handler can restart listening with
     * the same listener that initWakeuper built.
     */
    private static WakeuperListener wakeuperListener;
    private static SpeechSynthesizer synthesizer;
    /**
     * Lenient mapper, used here only to parse the wake result JSON into a map.
     */
    private static final CustomJackson jackson = new CustomJackson();
    private VoiceUtil() {}

    /**
     * Set by initSpeech and cleared by destroySpeech; null before init and after destroy.
     */
    private static SpeechRecognizer mIat;               //科大讯飞听写对象
    private static CCVoiceDialog mCCIatDialog;          //语音听写对话框
    /**
     * Holds the engine published by initWakeuper; destroyWakeuper clears it.
     */
    private static VoiceWakeuper mIvw;

    /**
     * 初始化科大讯飞听写
     * @param activity contex
     */
    public static void initSpeech(Activity activity) {
        //初始化识别回调
        InitListener mInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                // Only code 0 counts as success; any other code is shown to the user.
                if (code != 0) {
                    Toast.makeText(activity, "语音识别初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Supplies the accent, silence limits and punctuation flag. Each key falls back to the
        // default shown when it is absent.
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);

        // Must exist before setVoiceDialogLayout, which writes into this dialog's fields.
        mCCIatDialog = new CCVoiceDialog(activity);

        setVoiceDialogLayout(activity);

        // Passing null for params clears any earlier settings before the individual values below
        // are applied.
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        // Language is fixed to zh_cn; the preference (default "mandarin") is used only as the
        // accent.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", lag);
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
        mIat.setParameter("audio_format","wav");
        // Dictation audio is written as WAV to msc/iat.wav under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");

    }

    /**
     * Returns null before initSpeech or after destroySpeech.
     */
    public static SpeechRecognizer getmIat() {
        return mIat;
    }

    public static CCVoiceDialog getmCCIatDialog() {
        return mCCIatDialog;
    }

    /**
     * 初始化科大讯飞唤醒
     * @param activity
     * @param onWakeupSuccess
     */
    public static VoiceWakeuper initWakeuper(final Activity activity, final IWakeuperCallback onWakeupSuccess) {
        // Held in a local variable until listening has started; only then is it stored in the
        // static field.
        VoiceWakeuper mIvw = VoiceWakeuper.createWakeuper(activity, null);
        mIvw.setParameter("params", null);
        mIvw.setParameter("engine_type", "cloud");
        mIvw.setParameter("ivw_threshold", "0:"+ CURR_THRESH);
        mIvw.setParameter("sst", "wakeup");
        mIvw.setParameter("keep_alive", KEEP_ALIVE);
        mIvw.setParameter("ivw_net_mode", IVW_NET_MODE);
        // The wake-word resource is loaded from the app's assets through getResource.
        mIvw.setParameter("ivw_res_path", getResource(activity));
        // 设置唤醒录音保存路径
        mIvw.setParameter( "ivw_audio_path", Environment.getExternalStorageDirectory().getPath()+"/msc/ivw.wav" );
        mIvw.setParameter( "audio_format", "wav" );
        wakeuperListener = new WakeuperListener() {
            @Override
            public void onResult(WakeuperResult result) {
                String text = result.getResultString();
                try {
                    // An unparsable result raises IOException, which is only printed, so no wake
                    // is triggered.
                    Map<String, Object> resultMap = jackson.readValue(text, new TypeReference<Map<String, Object>>() {});
                    Integer score = (Integer) resultMap.get("score");
                    // Strictly greater: a score of 2001 plays the greeting, while 2000 does
                    // nothing.
                    if(score > 2000){
                        playWakeuperNotice(activity,onWakeupSuccess);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                System.out.println("唤醒语音时发生错误: "+speechError);
                // Listening restarts only if the stored engine exists and is not already
                // listening.
                startWakeuperListener();
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onVolumeChanged(int i) {

            }
        };
        mIvw.startListening(wakeuperListener);
        // Publishing the engine here lets startWakeuperListener, stopWakeuperListener and
        // destroyWakeuper reach it.
        VoiceUtil.mIvw = mIvw;
        return mIvw;
    }

    public static void startWakeuperListener(){
        // Both checks make this a no-op after destroy or while the engine is already listening.
        if(mIvw != null && !mIvw.isListening()){
            mIvw.startListening(wakeuperListener);
        }
    }
    public static void stopWakeuperListener(){
        if(mIvw != null && mIvw.isListening()) {
            mIvw.stopListening();
        }
    }

    //唤醒销毁
    public static void destroyWakeuper(){
        // Clearing both fields turns later start and stop calls into no-ops until initWakeuper
        // runs again.
        if(mIvw != null){
            mIvw.destroy();
            mIvw = null;
            wakeuperListener = null;
        }
    }

    //科大讯飞销毁
    public static void destroySpeech(){
        // The dialog is dismissed and cleared only when a recognizer existed.
        if(mIat != null){
            mIat.destroy();
            mIat=null;
            if(mCCIatDialog != null) {
                mCCIatDialog.dismiss();
                mCCIatDialog = null;
            }
        }
    }

    /**
     * 讯飞识别，获取唤醒词功能
     *
     * @param act Activity
     * @return 唤醒词文件路径
     */
    private static String getResource(final Activity act) {
        //从asset目录取文件
        return ResourceUtil.generateResourcePath(act, ResourceUtil.RESOURCE_TYPE.assets, "ivw/5ddf85af.jet");
    }


    private static void playWakeuperNotice(final Activity activity, final IWakeuperCallback callback){
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, one index for each of the three greetings.
        int randomNum = random.nextInt(3);
        String[] tipMessage = {"您好","在的","请讲"};
        String msg = tipMessage[randomNum];

        SpeakText(activity, msg, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // Called whatever speechError holds, so the callback runs once the greeting ends,
                // even on error.
                callback.onWakeupSuccess();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }





    private static void setVoiceDialogLayout(final Activity activity){
        // The inflated layout replaces the dialog's content. Its image and text views go into the
        // dialog's fields, and close clicks are handled by the dialog itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_override,null);
        mCCIatDialog.mVoiceIV = view.findViewById(R.id.voice_img_iv);
        mCCIatDialog.mContentTV = view.findViewById(R.id.voice_content);
        view.findViewById(R.id.close_tv).setOnClickListener(mCCIatDialog);
        mCCIatDialog.mCcDialog.setContentView(view);
    }





    public static void SpeakText(Context context, final String text, SynthesizerListener listener){
        // Reuses the existing synthesizer instance and creates one only when none exists. The init
        // code is ignored.
        synthesizer = SpeechSynthesizer.getSynthesizer();
        if(synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
                @Override
                public void onInit(int i) {
                    //用来初始化语音合成
                }
            });
        }
        // Progress and completion are reported to the caller's listener.
        synthesizer.startSpeaking(text,listener);
    }
}
