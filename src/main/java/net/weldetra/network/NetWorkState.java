/*
 * Names three network states: WIFI, GPRS and NONE.
 */
package net.weldetra.network;

/**
 * 网络状态
 */
public enum NetWorkState {
    WIFI, GPRS, NONE
}
