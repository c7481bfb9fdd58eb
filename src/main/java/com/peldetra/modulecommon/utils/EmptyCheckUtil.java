/*
 * Null-or-blank checks for strings and lists.
 */
package com.peldetra.modulecommon.utils;

import java.util.ArrayList;

public class EmptyCheckUtil {

    public static boolean isEmpty(String str) {
        return isEmpty(str, false);
    }

    public static boolean isEmpty(String str, boolean isTrim) {
        // Null, empty and any casing of "null" count as empty; otherwise an all-space string is
        // empty only when isTrim is true.
        if (str != null && str.length() != 0 && !str.toLowerCase().equals("null")) {
            str = str.replaceAll(" ", "");
            return isTrim && str.length() == 0;
        } else {
            return true;
        }
    }

    public static boolean isEmpty(ArrayList<Object> list) {
        return list == null || list.size() <= 0;
    }


}
