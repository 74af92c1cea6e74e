/* Stand-in for the Tiny image compression library (com.zxy.tiny): the result of a bitmap compression. */
package com.zxy.tiny.common;

import android.graphics.Bitmap;

public class BitmapResult {
    public Bitmap bitmap;
}
