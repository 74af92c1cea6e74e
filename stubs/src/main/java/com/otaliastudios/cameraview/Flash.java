/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): the flash mode. */
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON, AUTO
}
