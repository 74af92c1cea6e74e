/*
 * Sets up voice wake-up and, when the wake word fires, pauses wake detection, starts the speech
 * recognizer with a dialog and passes the recognized text to a command dispatcher. The commands
 * sit in a static list shared by every instance and are filled once by initCommands, which
 * initWakeuper calls first. execCommand splits the text into a command and a parameter, then runs
 * the first listed command that accepts it. When none does, it falls back to a search on
 * MainActivity, or shows a toast elsewhere. Each path out of recognition turns wake-up listening
 * back on.
 */
package net.weldetra.voice.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.changchun.voicedialog.CCVoiceDialog;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.MainActivity;
import net.weldetra.util.VoiceUtil;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.JsonParser;
import net.weldetra.voice.IWakeuperCallback;
import net.weldetra.voice.ParseVoiceUtils;
import net.weldetra.voice.command.IVoiceCommand;
import net.weldetra.voice.command.impl.HandleActionCommand;
import net.weldetra.voice.command.impl.IndexSelectCommand;
import net.weldetra.voice.command.impl.JumpCommand;
import net.weldetra.voice.command.impl.SearchCommand;
import net.weldetra.voice.command.impl.SelectActionCommand;

@Singleton
public class WakeuperService {

    /**
     * Set by field injection after construction and handed to every command in initCommands, so
     * initCommands must run after injection.
     */
    @Inject
    ClientApi clientApi;

    //录入执行命令
    private static final List<IVoiceCommand> COMMANDS = new ArrayList<>();

    //默认命令
    private static IVoiceCommand DEFAULT_COMMAND;

    /**
     * Prepended to unmatched text so the default command gets it as a search phrase, e.g. text "X"
     * becomes "搜索X".
     */
    private static final String DEFAULT_COMMAND_TEXT = "搜索";

    /**
     * Assigned again on each initWakeuper call.
     */
    private VoiceWakeuper mIvw; // 语音唤醒对象

    /**
     * Empty because the only dependency, clientApi, arrives by field injection.
     */
    @Inject
    public WakeuperService(){

    }

    /**
     * 初始化唤醒器
     */
    public void initWakeuper(final Activity activity){
        // Fills the command list before any wake callback can dispatch text to it.
        initCommands();
        mIvw = VoiceUtil.initWakeuper(activity,new IWakeuperCallback() {

            @Override
            public void onWakeupSuccess() {
                // One dialog per wake event, shared by all the listener callbacks below.
                final CCVoiceDialog mCCIatDialog = VoiceUtil.getmCCIatDialog();
                final RecognizerListener mListener = new RecognizerListener() {

                    @Override
                    public void onBeginOfSpeech() {
                    }

                    @Override
                    public void onEndOfSpeech() {
                        // Closes the dialog and re-arms the wake detection that was stopped before
                        // listening began.
                        mCCIatDialog.dismiss();
                        VoiceUtil.startWakeuperListener();
                    }

                    @Override
                    public void onResult(RecognizerResult results, boolean isLast) {
                        String text = JsonParser.parseIatResult(results.getResultString());
                        System.out.println(text);
                        // A lone "。" means only punctuation was recognized, so no command runs and
                        // wake-up is simply re-armed.
                        if ("。".equals(text)) {
                            VoiceUtil.startWakeuperListener();
                        } else {
                            mCCIatDialog.setText(text);
                            execCommand(text,activity);
                            VoiceUtil.startWakeuperListener();
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // Errors end the session the same way as end of speech, so wake-up is not
                        // left switched off.
                        mCCIatDialog.dismiss();
                        VoiceUtil.startWakeuperListener();
                    }

                    @Override
                    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

                    }

                    @Override
                    public void onVolumeChanged(int volume, byte[] data) {
                        VoiceUtil.getmCCIatDialog().setVolume(activity,volume);
                    }
                };
                // Wake detection is stopped before the recognizer starts, so the two never listen
                // at the same time.
                VoiceUtil.stopWakeuperListener();
                SpeechRecognizer mIat = VoiceUtil.getmIat();
                mIat.startListening(mListener);
                mCCIatDialog.show();
            }

            @Override
            public void doOthers() {
               // Builds the startVoiceSearch message with no payload and runs it as JavaScript in
               // the Cordova web view.
               String message = clientApi.getPostMessage(Api.startVoiceSearch,null);
               ActivityContext.getCordovaWebView().sendJavascript(message);
            }
        });

    }

    /**
     * 初始化命令
     */
    private void initCommands() {
        // The static list is filled only once, so later calls or other instances reuse commands
        // built with the first caller's clientApi.
        if (COMMANDS.isEmpty()) {
            //跳转
            IVoiceCommand jumpCommand = new JumpCommand(clientApi);
            //搜索
            IVoiceCommand searchCommand = new SearchCommand(clientApi);
            IVoiceCommand selectActionCommand = new SelectActionCommand(clientApi);
            IVoiceCommand handleActionCommand = new HandleActionCommand(clientApi);
            IVoiceCommand indexSelectCommand = new IndexSelectCommand(clientApi);
            // List order matters: execCommand runs the first command whose containsCommand accepts
            // the text.
            COMMANDS.add(jumpCommand);
            COMMANDS.add(searchCommand);
            COMMANDS.add(selectActionCommand);
            COMMANDS.add(handleActionCommand);
            COMMANDS.add(indexSelectCommand);
            // The search command also serves as the fallback when nothing matches.
            DEFAULT_COMMAND = searchCommand;
        }
    }

    /**
     * 执行命令
     */
    public void execCommand(final String commandText,final Activity activity) {
        ParseVoiceUtils.parse(commandText, new ParseVoiceUtils.ParseVoiceListener() {
            @Override
            public void onParse(String cmd, String para) {
                for (IVoiceCommand command : COMMANDS) {
                    if (command.containsCommand(cmd)) {
                        // The return skips the fallback below once a command has run.
                        command.exec(cmd, para);
                        return;
                    }
                }
                if(activity instanceof MainActivity){
                    // The fallback gets the whole original text with the prefix, not the parsed
                    // cmd; para is passed unchanged.
                    DEFAULT_COMMAND.exec(DEFAULT_COMMAND_TEXT+commandText,para);
                }else{
                    Toast.makeText(activity,"未能识别当前指令",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }
}
