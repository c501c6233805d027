/*
 * Extensions that give the screen size in pixels and convert dp and sp to pixels.
 */
package com.brivonix.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/**
 * Uses the system display metrics, not those of a context. Int truncates: 10 dp at density 2.75 is
 * 27.5, which returns 27. Any other R throws IllegalStateException.
 */
inline fun <reified R : Any> Float.dp(): R {
    val ratio = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

    return when (R::class) {
        Int::class -> ratio.toInt() as R
        Float::class -> ratio as R
        else -> error("Type not supported")
    }
}

inline fun <reified R : Any> Int.dp(): R = this.toFloat().dp()


/**
 * Works like dp but scales by the system font size as well as by density.
 */
inline fun <reified R : Any> Int.sp(): R {
    val ratio = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
    return when (R::class) {
        Int::class -> ratio.toInt() as R
        Float::class -> ratio as R
        else -> error("Type not supported")
    }
}
