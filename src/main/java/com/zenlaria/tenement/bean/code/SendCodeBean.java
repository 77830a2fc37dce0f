/*
 * Gson target that reads only the reply's code; it is 0 when the key is missing.
 */
package com.zenlaria.tenement.bean.code;

public class SendCodeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
