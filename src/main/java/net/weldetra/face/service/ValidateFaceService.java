package net.weldetra.face.service;

import android.app.Activity;
import android.content.Intent;

import cn.welvarex.liveness.enums.LFLivenessMotion;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.face.activity.LivenessWrapperActivity;
import net.weldetra.face.callback.CallbackType;

/**
 * Starts a liveness check; its result goes to the callback of the given type.
 */
@Singleton
public class ValidateFaceService {

    @Inject
    public ValidateFaceService() {
    }

    public void startValidateFace(CallbackType callbackType) {
        startValidateFace(callbackType, null);
    }

    /**
     * No motions (null or empty) lets LivenessWrapperActivity choose its default ones.
     */
    public void startValidateFace(CallbackType callbackType, List<LFLivenessMotion> motions) {
        Activity activity = ActivityContext.getCurrentActivity();
        Intent intent = new Intent(activity, LivenessWrapperActivity.class);
        intent.putExtra("callbackType", callbackType);
        intent.putExtra("motion", motions == null ? new ArrayList<LFLivenessMotion>() : new ArrayList<>(motions));
        activity.startActivity(intent);
    }
}
