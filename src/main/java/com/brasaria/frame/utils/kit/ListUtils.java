package com.brasaria.frame.utils.kit;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Joins the items with commas, e.g. [a, b] gives "a,b"; an empty list gives "". */
    public static String join(List<String> list) {
        return isEmpty(list) ? "" : TextUtils.join(",", list);
    }
}
