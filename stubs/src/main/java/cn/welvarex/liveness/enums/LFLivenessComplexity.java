/* Stand-in for the liveness SDK (cn.welvarex.liveness): how strict a liveness check is. */
package cn.welvarex.liveness.enums;

public enum LFLivenessComplexity {
    NORMAL
}
