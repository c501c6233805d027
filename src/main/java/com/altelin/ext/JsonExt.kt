/*
 * Extension shortcuts that forward Any and String values to GsonUtils.
 */
package com.altelin.ext

import com.google.gson.reflect.TypeToken

fun Any.toJson() = GsonUtils.toJson(this)

fun String.optJsonKey(key: String?): String? = GsonUtils.optKey(this, key)

inline fun <reified T> String.jsonToList(): List<T> {
    return GsonUtils.jsonToList(this)
}

inline fun <reified T> String.jsonToMutableList(): MutableList<T>? {
    // Empty text yields null before parsing; other parse errors are not caught here, unlike the
    // GsonUtils helpers.
    if (this.isEmpty()) {
        return null
    }
    return (GsonUtils.gson.fromJson(
        this,
        object : TypeToken<MutableList<T>>() {}.type
    ) as MutableList<T>?)
}

inline fun <reified T> String.jsonToBean(): T? {
    return GsonUtils.jsonToBean<T>(this)
}
