/* Stand-in for the liveness SDK (cn.welvarex.liveness): one frame of a liveness check, as a JPEG. */
package cn.welvarex.liveness.bean;

import java.io.Serializable;

public class LFLivenessImageResult implements Serializable {
    private final byte[] image;

    public LFLivenessImageResult(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }
}
