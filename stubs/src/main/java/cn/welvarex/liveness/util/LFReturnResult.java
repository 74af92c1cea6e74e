/* Stand-in for the liveness SDK (cn.welvarex.liveness): the result of a passed liveness check. */
package cn.welvarex.liveness.util;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import java.io.Serializable;

public class LFReturnResult implements Serializable {
    private final LFLivenessImageResult[] imageResults;

    public LFReturnResult(LFLivenessImageResult[] imageResults) {
        this.imageResults = imageResults;
    }

    public LFLivenessImageResult[] getImageResults() {
        return imageResults;
    }
}
