/*
 * Callback for an unlock-code download: it gets the code list on success, or a failure with no
 * detail.
 */
package com.welbefen.opendoor;

import java.util.List;

public interface DownloadCallBack {
    void onSucceed(List<String> unLockCodes);

    void onFailure();
}
