package net.weldetra.face.callback;

/**
 * @Package net.weldetra.face.callback
 * @FileName CallbackType
 */
public enum CallbackType {
    /**
     * Each constant selects one slot in FaceCallbackFactory. Regist maps to idNumberFaceCallback.
     */
    Regist,Default,Mock,App,Update,QRCode,Login
}
