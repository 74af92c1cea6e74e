/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): the picture size rules. */
package com.otaliastudios.cameraview;

public class SizeSelectors {
    public static SizeSelector aspectRatio(AspectRatio ratio, float delta) {
        return new SizeSelector() {
        };
    }
}
