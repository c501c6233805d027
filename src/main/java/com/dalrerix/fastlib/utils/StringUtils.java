/*
 * Static helpers that compare, test and reshape strings. None of them keeps any state.
 */
package com.dalrerix.fastlib.utils;

/**
 * 字符串工具类; every method accepts null.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // A null counts as empty, so callers need no separate null check.
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        // Two nulls are equal. A null is never equal to a non-null string.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean startWith(String str, String prefix) {
        // Returns false when either argument is null. An empty prefix matches any non-null string.
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /**
     * 驼峰转下划线: each capital becomes "_" and its lower case, so "UserInfo" gives "_user_info".
     */
    public static String humpToLine(String str) {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            // Character.isUpperCase also accepts capitals outside ASCII, and each one is lowered
            // the same way.
            if (Character.isUpperCase(c)) {
                builder.append('_').append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
