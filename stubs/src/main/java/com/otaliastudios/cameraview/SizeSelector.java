/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): a rule choosing the picture size. The stand-in camera has one picture, so the rule chooses nothing. */
package com.otaliastudios.cameraview;

public interface SizeSelector {
}
