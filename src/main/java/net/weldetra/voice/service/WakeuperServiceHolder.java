/*
 * Static slot that holds a shared WakeuperService; it stays null until setWakeuperService is
 * called.
 */
package net.weldetra.voice.service;

public class WakeuperServiceHolder {
    private static WakeuperService WAKEUPER_SERVICE;

    public static void setWakeuperService(WakeuperService wakeuperService) {
        WAKEUPER_SERVICE = wakeuperService;
    }

    public static WakeuperService getWakeuperService() {
        return WAKEUPER_SERVICE;
    }
}
