package com.zenlaria.tenement.ui.offices.utils;

public class EncryUtli {
    /** Hides the middle four digits of a mobile number: 13812345678 -> 138****5678. */
    public static String phoneToEncry(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
