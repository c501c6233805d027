package com.altelin.lifecycle

import android.app.Activity

/**
 * The live activities, least recently created or resumed first, kept by the lifecycle callbacks
 * that Ktx registers.
 */
object KtxActivityManger {

    internal val activities = mutableListOf<Activity>()

    /**
     * The latest created or resumed activity, null when none is alive.
     */
    val currentActivity: Activity?
        get() = activities.lastOrNull()

    fun pushActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun isHaveActivity(): Boolean = activities.isNotEmpty()

    fun getFirstActivity(): Activity? = activities.firstOrNull()
}
