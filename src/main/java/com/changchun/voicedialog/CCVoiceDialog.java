package com.changchun.voicedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The voice input dialog. Its views are set from layout dialog_voice_override by VoiceUtil; the close
 * button's clicks come here.
 */
public class CCVoiceDialog implements View.OnClickListener {

    public ImageView mVoiceIV;
    public TextView mContentTV;
    public Dialog mCcDialog;

    public CCVoiceDialog(Activity activity) {
        mCcDialog = new Dialog(activity);
    }

    public void show() {
        mCcDialog.show();
    }

    public void dismiss() {
        mCcDialog.dismiss();
    }

    public void setText(String text) {
        mContentTV.setText(text);
    }

    /**
     * The microphone image's level follows the volume.
     */
    public void setVolume(Context context, int volume) {
        mVoiceIV.setImageLevel(volume);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
