/*
 * Receives the parsed unlock-code reply after a network request ends.
 */
package com.welbefen.opendoor;

import com.welbefen.opendoor.bean.LoadUnlockCodeRsp;

public interface ResponseCallback {
    void onPostNetReq(LoadUnlockCodeRsp loadCode);
}
