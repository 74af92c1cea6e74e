package net.weldetra.face.callback;

import cn.welvarex.liveness.util.LFReturnResult;

/**
 * Receives the liveness result after a successful detection. Each implementation decides what to
 * send to the web view.
 */
public interface IFaceCallback {
    void onCallback(LFReturnResult result);
}
