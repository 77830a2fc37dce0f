package com.zenlaria.tenement.utils;

import java.math.BigDecimal;

public class CalculationUtil {
    /** Exact decimal product of two number strings, e.g. "12.5" x "3" = "37.5". */
    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }
}
