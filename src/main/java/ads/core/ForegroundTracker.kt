/*
 * Keeps the recorder's lastFocusTime current for one activity; focus loss or events from other
 * activities leave it unchanged.
 */
package ads.core

import android.app.Activity
import tracking.FocusTimeRecorder

class ForegroundTracker(val activity: Activity, val holder: FocusTimeRecorder) {

    // Records the time at which the tracked activity gains focus
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        if (hasFocus && activity === this.activity) {
            holder.lastFocusTime = System.currentTimeMillis()
        }
    }
}
