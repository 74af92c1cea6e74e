/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): which camera is used. */
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
