/*
 * Extracts the resultStatus and memo entries from a raw string map once, at construction.
 */
package com.zenlaria.tenement.bean.homepager.pay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String memo;

    /**
     * A key absent from the map leaves that field null; a null map throws here.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
