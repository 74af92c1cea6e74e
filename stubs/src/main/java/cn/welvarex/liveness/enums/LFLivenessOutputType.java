/* Stand-in for the liveness SDK (cn.welvarex.liveness): what a liveness check returns. */
package cn.welvarex.liveness.enums;

public enum LFLivenessOutputType {
    MULTI_IMAGE
}
