/*
 * Zoom lives in one scale field that the pinch detector updates and applies to the view's own
 * scaleX and scaleY around the pinch focus, so the whole view grows rather than its image.
 */
package com.zenlaria.tenement.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** An image view that zooms (1x to 4x) by pinching; taps still reach its click listener. */
public class PhotoView extends AppCompatImageView {
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Multiplies by this gesture step, then clamps: at 3.5x a step of 1.5 gives 5.25,
                // held at 4, and a step of 0.5 from 1x gives 0.5, held at 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Consumes the event while pinching or with two or more fingers; only single-finger events
        // reach super, which handles clicks.
        return detector.isInProgress() || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
