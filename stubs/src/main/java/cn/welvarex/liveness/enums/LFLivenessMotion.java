/* Stand-in for the liveness SDK (cn.welvarex.liveness): the motions a liveness check asks for. */
package cn.welvarex.liveness.enums;

public enum LFLivenessMotion {
    BLINK, NOD_HEAD, OPEN_MOUTH, SHAKE_HEAD
}
