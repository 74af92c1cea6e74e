/* Stand-in for the camera view library 1.x (com.otaliastudios.cameraview): the camera preview. This
 * machine has no camera: the picture it takes is the JPEG a run gives with setPicture(jpeg), handed
 * to the listeners on the main thread when capturePicture is called while started. Facing, flash and
 * picture size are kept and change nothing.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static byte[] picture;
    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean started;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture the camera takes, or null for none. */
    public static synchronized void setPicture(byte[] jpeg) {
        picture = jpeg;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setPictureSize(SizeSelector selector) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public void capturePicture() {
        final byte[] jpeg;
        synchronized (CameraView.class) {
            jpeg = picture;
        }
        if (!started || jpeg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
