/*
 * The app: stamps its launch time at start and tells the configured ad mode.
 */
package com.leyun.ads.component

import android.app.Application
import com.leyun.ads.manager.RemoteConfig
import common.AppTimes

class LeyunAdApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppTimes.setLaunchTime(System.currentTimeMillis())
    }

    companion object {
        @JvmStatic
        fun getAdMode() = RemoteConfig.instance.currentMode()
    }
}
