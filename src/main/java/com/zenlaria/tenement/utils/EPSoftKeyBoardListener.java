/*
 * Reports the soft keyboard by comparing, on each global layout pass of an activity's window, the
 * visible frame height with the last height kept; setListener builds the watcher and attaches the
 * callback in one step.
 */
package com.zenlaria.tenement.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Reports the soft keyboard opening and closing, from the change of the window's visible height. */
public class EPSoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public EPSoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first pass only stores a baseline. Later changes of 200 px or less leave it
            // untouched, so going from 1800 to 1000 calls keyBoardShow(800) and stores 1000.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new EPSoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
