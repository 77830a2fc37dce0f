package com.welbefen.opendoor;

/**
 * Hears how an AjbUnlockHelper attempt ends: onResult(-1/0/1/2), no cached code, or the end.
 */
public interface OnUnlockListener {
    void onResult(int result);

    void onNoCode();

    void onUnlockEnd();
}
