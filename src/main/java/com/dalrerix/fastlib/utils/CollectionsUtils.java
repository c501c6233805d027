/*
 * Helpers for collections and maps that accept null and treat it like an empty one.
 */
package com.dalrerix.fastlib.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具类; null counts as empty.
 */
public class CollectionsUtils {

    /**
     * Adds nothing when source is null.
     */
    public static <T> void addAll(Collection<T> target, Collection<? extends T> source) {
        if (source != null) {
            // target itself must not be null; only source is checked.
            target.addAll(source);
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
