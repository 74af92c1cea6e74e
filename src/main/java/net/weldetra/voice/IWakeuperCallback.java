/*
 * Declares two no-argument callbacks, one for a successful wakeup.
 */
package net.weldetra.voice;

public interface IWakeuperCallback {
    public abstract void doOthers();

    public abstract void onWakeupSuccess();
}
