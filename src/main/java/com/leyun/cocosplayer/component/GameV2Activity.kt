/*
 * The game's activity: starts its ad cycle and the float ads, and feeds focus changes to the
 * foreground tracker.
 */
package com.leyun.cocosplayer.component

import ads.core.AdLoader
import ads.core.FloatAdManager
import ads.core.ForegroundTracker
import ads.core.GameAdController
import android.app.Activity
import android.os.Bundle
import tracking.FocusTimeRecorder

class GameV2Activity : Activity() {
    val controller = GameAdController(AdLoader())
    val tracker = ForegroundTracker(this, FocusTimeRecorder())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.loadNext(this)
        FloatAdManager.instance.restart(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        tracker.onWindowFocusChanged(this, hasFocus)
    }
}
