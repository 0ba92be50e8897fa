/*
 * Checks that starting GameV2Activity runs the ad cycle and that only the activity's own focus
 * gains stamp the focus time. The application under test is LeyunAdApplication.
 */
package com.leyun.cocosplayer.component

import ads.tracking.EventTrackers
import android.app.Activity
import android.os.Looper
import com.leyun.ads.component.LeyunAdApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameV2ActivityTest {
    /**
     * Messages logged under the event tracker's tag.
     */
    private fun reports() = ShadowLog.getLogsForTag(EventTrackers.TAG).map { it.msg }

    @Test
    fun startRunsAdCycle() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LeyunAdApplication)
        Robolectric.buildActivity(GameV2Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Within three seconds the slot inter_1 from the resource both loads and closes.
        assertTrue(reports().any { it.contains(" load_success inter_1 ") })
        assertTrue(reports().any { it.contains(" close inter_1 ") })
    }

    @Test
    fun focusGainOfItsOwnActivityStampsTime() {
        val activity = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
        val recorder = activity.tracker.holder
        activity.onWindowFocusChanged(false)
        // Losing focus, and a gain reported for another activity, both leave the time at 0; only
        // the activity's own gain stamps it.
        activity.tracker.onWindowFocusChanged(Robolectric.buildActivity(Activity::class.java).get(), true)
        assertEquals(0L, recorder.lastFocusTime)
        activity.onWindowFocusChanged(true)
        assertTrue(recorder.lastFocusTime > 0)
    }
}
