/*
 * Marker annotation with no members, placed on types and kept at runtime so reflection can detect
 * it.
 */
package com.dalrerix.fastlib.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface BindEventBus {
}
