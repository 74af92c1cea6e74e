package org.bravinia.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the camera preview, centred, with the width:height ratio scale:(1 - scale).
 * mRectLeft and mRectTop are its margins; the right and bottom margins are the same.
 */
public class KuangView extends View {

    public int mRectLeft;
    public int mRectTop;
    private float scale = 0.63f;
    private final Paint paint = new Paint();

    public KuangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setScale(float scale) {
        this.scale = scale;
        measureFrame(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureFrame(w, h);
    }

    /**
     * The frame is as large as 90% of the view's width and height allow at its ratio.
     */
    private void measureFrame(int w, int h) {
        float ratio = scale / (1 - scale);
        float frameWidth = Math.min(w * 0.9f, h * 0.9f * ratio);
        mRectLeft = (int) ((w - frameWidth) / 2);
        mRectTop = (int) ((h - frameWidth / ratio) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRectLeft, mRectTop, getWidth() - mRectLeft, getHeight() - mRectTop, paint);
    }
}
