package com.aliyun.fuxi.common;

import java.util.regex.Pattern;

public class StringUtils {
    public static String join(String[] parts, char separator) {
        return String.join(String.valueOf(separator), parts);
    }

    /**
     * Every separator splits, so empty parts are kept, trailing ones too: "a::b" gives "a", "",
     * "b".
     */
    public static String[] split(String str, char separator) {
        return str.split(Pattern.quote(String.valueOf(separator)), -1);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
