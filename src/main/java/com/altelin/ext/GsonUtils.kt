/*
 * Converts between JSON text and Kotlin objects, lists and maps with Gson, using org.json for
 * single key lookups. Most helpers catch any exception, print its stack trace and return null or a
 * list instead.
 */
package com.altelin.ext

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Top-level shortcut to GsonUtils.toJson; Gson writes a null argument as the text null.
 */
fun toJson(any: Any?): String = GsonUtils.toJson(any)

object GsonUtils {
    /**
     * One shared Gson instance, built on first use; every helper here but mapToJson goes through
     * it.
     */
    val gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }

    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }

    inline fun <reified T> jsonToBean(jsonString: String?): T? {
        return try {
            // T is reified, so T::class.java is the caller's concrete class; type arguments of T
            // itself are erased.
            gson.fromJson(jsonString, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    inline fun <reified T> jsonKeyToBean(jsonString: String?, key: String?): T? {
        return try {
            gson.fromJson(optKey(jsonString, key), T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun optKey(jsonStr: String?, key: String?): String? {
        return try {
            val obj = JSONObject(jsonStr);
            // A nested object comes back as its JSON text, so key data on {"data":{"id":1}} gives
            // {"id":1}, which jsonKeyToBean then parses.
            obj.optString(key)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    inline fun <reified T> jsonToList(jsonString: String?): ArrayList<T> {
        val arrayList = ArrayList<T>()
        return try {
            // Elements are decoded one by one, so an error midway returns the elements already
            // added rather than an empty list.
            val array = JsonParser().parse(jsonString).asJsonArray
            for (some in array) {
                val value = gson.fromJson(some, T::class.java)
                arrayList.add(value)
            }
            arrayList
        } catch (e: Exception) {
            e.printStackTrace()
            arrayList
        }
    }

    fun <T> jsonToListMaps(jsonString: String?): List<Map<String, T>>? {
        return try {
            gson.fromJson(jsonString, object : TypeToken<List<Map<String, T>>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun <T> jsonToMaps(jsonString: String?): Map<String, T>? {
        return try {
            gson.fromJson(jsonString, object : TypeToken<Map<String, T>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun mapToJson(params: Map<String, Any>?): String {
        return Gson().toJson(params)
    }

}
