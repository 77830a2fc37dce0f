package com.welbefen.opendoor;

/**
 * Receives the result code of an unlock attempt, on the main thread.
 */
public interface UnLockCallBack {
    void onUnlockResult(int result);
}
