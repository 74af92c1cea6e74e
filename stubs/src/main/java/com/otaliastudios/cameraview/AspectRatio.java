/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): a width:height ratio. The stand-in camera has one picture, so no ratio is compared. */
package com.otaliastudios.cameraview;

public class AspectRatio {
    public static AspectRatio of(int x, int y) {
        return new AspectRatio();
    }
}
