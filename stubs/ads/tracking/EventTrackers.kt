/*
 * Stand-in for the event-tracking server's client: writes each report to android.util.Log.
 */
package ads.tracking

import ads.event.AdEvent
import android.util.Log

object EventTrackers {
    const val TAG = "EventTracker"

    class Tracker {
        fun report(trackId: String, event: AdEvent, placementId: String?, typeName: String?, flag: Boolean) {
            Log.i(TAG, "$trackId ${event.key} $placementId $typeName $flag")
        }
    }

    private val tracker = Tracker()

    fun getTracker() = tracker
}
