/*
 * Turns a raw reply string into a LoadUnlockCodeRsp.
 */
package com.welbefen.opendoor;

import com.welbefen.opendoor.bean.LoadUnlockCodeRsp;

public interface ResponseParser {
    LoadUnlockCodeRsp parser(String rspStr);
}
