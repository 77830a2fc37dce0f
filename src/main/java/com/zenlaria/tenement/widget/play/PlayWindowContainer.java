/*
 * Turns touches on the video frame into taps, pinch zoom and panning; both detectors see every
 * event. The zoom state is scale plus the centre of the shown region in frame pixels.
 * setOnScaleChangeListener resets both, pinching multiplies scale up to 8 and dragging moves the
 * centre while zoomed in. reportRect clamps the region into the frame before sending it.
 */
package com.zenlaria.tenement.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.hikvision.open.hikvideoplayer.CustomRect;

/**
 * Frame around a live video. A single tap and a double tap (which opens digital zoom, when
 * allowed) go to the OnClickListener. While a scale listener is set, pinching zooms: the scale
 * goes to it, and the whole frame and the part of it now shown go to the OnDigitalZoomListener.
 * Dragging moves the shown part.
 */
public class PlayWindowContainer extends FrameLayout {
    private static final float MAX_SCALE = 8f;
    private OnClickListener clickListener;
    private OnDigitalZoomListener digitalListener;
    private OnDigitalScaleChangeListener scaleListener;
    private boolean allowOpenDigitalZoom;
    private float scale = 1f;
    private float centerX = -1, centerY = -1;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PlayWindowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed waits until no second tap follows, so a double tap never
                // also fires a single click.
                if (clickListener != null) clickListener.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (allowOpenDigitalZoom && clickListener != null) clickListener.onDigitalZoomOpen();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleListener == null || scale <= 1f) return false;
                // Dividing by scale turns finger movement into frame units: a 40 px drag at scale
                // 4 moves the centre 10 px. dx is the previous position minus the current one, so
                // the centre moves against the finger and the picture follows it.
                centerX += dx / scale;
                centerY += dy / scale;
                reportRect();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleListener == null) return false;
                // Only an upper bound applies, so pinching in can take scale below 1; the region
                // is then not reported.
                scale = Math.min(MAX_SCALE, scale * detector.getScaleFactor());
                scaleListener.onDigitalScaleChange(scale);
                if (scaleListener != null && scale >= 1f) reportRect();
                return true;
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnDigitalListener(OnDigitalZoomListener listener) {
        digitalListener = listener;
    }

    /** Setting a listener starts a zoom at scale 1; null ends it. */
    public void setOnScaleChangeListener(OnDigitalScaleChangeListener listener) {
        scaleListener = listener;
        scale = 1f;
        // The centre starts at the frame's middle, so at scale 1 the first region reported is the
        // whole frame.
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
    }

    public void setAllowOpenDigitalZoom(boolean allow) {
        allowOpenDigitalZoom = allow;
    }

    private void reportRect() {
        if (digitalListener == null) return;
        float w = getWidth(), h = getHeight();
        // The shown region is the frame divided by scale: a 1000 x 600 frame at scale 2 shows 500
        // x 300, so halfW is 250.
        float halfW = w / scale / 2, halfH = h / scale / 2;
        // Clamping keeps the region inside the frame; with halfW 250 on width 1000 the centre
        // stays between 250 and 750.
        centerX = Math.max(halfW, Math.min(w - halfW, centerX));
        centerY = Math.max(halfH, Math.min(h - halfH, centerY));
        CustomRect original = new CustomRect();
        original.setValue(0, 0, w, h);
        CustomRect current = new CustomRect();
        current.setValue(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
        digitalListener.onDigitalRectChange(original, current);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to both detectors, the scale detector first. Returning true keeps the
        // rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnClickListener {
        void onSingleClick();

        void onDigitalZoomOpen();
    }

    public interface OnDigitalZoomListener {
        void onDigitalRectChange(CustomRect oRect, CustomRect curRect);
    }

    public interface OnDigitalScaleChangeListener {
        void onDigitalScaleChange(float scale);
    }
}
