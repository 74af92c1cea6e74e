/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): the camera's callbacks. */
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
