/*
 * Static registry that maps each CallbackType to the IFaceCallback set for it. Setters store one
 * handler per type, each typed to its concrete class. getCallback then returns the handler for the
 * requested type. Nothing here fills the fields, so a handler is null until its setter has run.
 */
package net.weldetra.face.callback;

/**
 * @Package net.weldetra.face.callback
 * @FileName FaceCallbackFactory
 */
public class FaceCallbackFactory {
    /**
     * Static fields hold one shared handler per type for the whole process; a later setter call
     * replaces the earlier one.
     */
    private static IFaceCallback defaultFaceCallback;
    private static IFaceCallback idNumberFaceCallback;
    private static IFaceCallback mockCallback;
    private static IFaceCallback appFaceCallback;
    private static IFaceCallback updateFaceCallback;
    private static IFaceCallback qrcodeFaceCallback;
    private static IFaceCallback loginFaceCallback;

    /**
     * Returns null for a type whose setter has not run yet. A null type throws
     * NullPointerException in the switch.
     */
    public static IFaceCallback getCallback(CallbackType type) {
        IFaceCallback result = null;
        switch (type) {
            case Default:
                result = defaultFaceCallback;
                break;
            case Regist:
                // Regist is served by the handler stored through setIdNumberFaceCallback.
                result = idNumberFaceCallback;
                break;
            case Mock:
                result = mockCallback;
                break;
            case App:
                result = appFaceCallback;
                break;
            case Update:
                result = updateFaceCallback;
                break;
            case QRCode:
                result = qrcodeFaceCallback;
                break;
            case Login:
                result = loginFaceCallback;
                break;
            default:break;
        }
        return result;
    }

    public static void setIdNumberFaceCallback(RegistFaceCallbackImpl idNumberFaceCallback) {
        FaceCallbackFactory.idNumberFaceCallback = idNumberFaceCallback;
    }

    public static void setDefaultFaceCallback(DefaultFaceCallbackImpl defaultFaceCallback) {
        FaceCallbackFactory.defaultFaceCallback = defaultFaceCallback;
    }

    public static void setMockCallback(MockFaceCallback mockCallback) {
        FaceCallbackFactory.mockCallback = mockCallback;
    }

    public static void setAppFaceCallback(AppFaceCallback appFaceCallback) {
        FaceCallbackFactory.appFaceCallback = appFaceCallback;
    }

    public static void setUpdateFaceCallback(UpdateFaceCallback updateFaceCallback) {
        FaceCallbackFactory.updateFaceCallback = updateFaceCallback;
    }

    public static void setQrcodeFaceCallback(QRCodeFaceCallbackImpl qrcodeFaceCallback) {
        FaceCallbackFactory.qrcodeFaceCallback = qrcodeFaceCallback;
    }

    public static void setLoginFaceCallback(LoginFaceCallbackImpl loginFaceCallback) {
        FaceCallbackFactory.loginFaceCallback = loginFaceCallback;
    }
}
