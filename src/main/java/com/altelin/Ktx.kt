package com.altelin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.altelin.lifecycle.KtxActivityManger

/**
 * The application for the altelin libraries ([app], a static field for Java), and the live
 * activities that [KtxActivityManger] keeps. The application calls [init] first at start.
 */
object Ktx {

    lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
        // A new application has no activity yet.
        KtxActivityManger.activities.clear()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                KtxActivityManger.pushActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                KtxActivityManger.pushActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                KtxActivityManger.popActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}

/**
 * Ktx.app is read once on first access, and that value is reused afterwards.
 */
val appContext by lazy {
    Ktx.app
}
