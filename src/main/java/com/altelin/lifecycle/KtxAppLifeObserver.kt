/*
 * Publishes the start and stop of the observed lifecycle: ON_START posts true and ON_STOP posts
 * false to isForeground, which holds no value until the first event.
 */
package com.altelin.lifecycle

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

/**
 * onForeground -> true
 * onBackground -> false
 * */
object KtxAppLifeObserver : LifecycleObserver {

    var Tag: String = "KtxAppLifeObserver"

    var isForeground = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onForeground() {
       // postValue delivers later on the main thread, so rapid posts may reach observers only as
       // the last value.
       isForeground.postValue(true)
        Log.i(Tag, "onForeground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onBackground() {
        isForeground.postValue(false)
        Log.d(Tag, "onBackground")
    }

}
