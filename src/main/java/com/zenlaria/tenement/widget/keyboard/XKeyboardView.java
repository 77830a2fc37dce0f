/*
 * Translates key presses of a KeyboardView into calls on an IOnKeyboardListener. Each constructor
 * makes the view its own action listener and turns off key previews. onKey sorts each code into
 * delete, done or a typed character; the other actions are ignored.
 */
package com.zenlaria.tenement.widget.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Keyboard for plate numbers. Each key's code is the Unicode value of the character it types;
 * Keyboard.KEYCODE_DELETE deletes and Keyboard.KEYCODE_DONE finishes.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    public XKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // With no listener set, presses do nothing, and that includes done, so the keyboard stays
        // shown.
        if (listener == null) return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteKeyEvent();
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Done hides the keyboard before calling onFinished, which always receives null.
            setVisibility(GONE);
            listener.onFinished(null);
        } else {
            // The code is cast to a single char and sent as a one-character string; 65 gives "A".
            listener.onInsertKeyEvent(String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String key);

        void onDeleteKeyEvent();

        void onFinished(String emC);
    }
}
