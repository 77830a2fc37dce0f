package com.welbefen.opendoor.bean;

import java.util.List;

/**
 * Parsed reply of the unlock-code download: success only when codes came back.
 */
public class LoadUnlockCodeRsp {
    public boolean success;
    public String msg;
    public List<String> unLockCodes;
}
