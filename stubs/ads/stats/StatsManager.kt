/*
 * Stand-in for the analytics service: writes each call to android.util.Log.
 */
package ads.stats

import android.util.Log

class StatsManager private constructor() {
    fun logEvent(name: String) {
        Log.i(TAG, "event $name")
    }

    fun logError(channel: String, typeName: String, code: Int, unitId: String?, message: String?) {
        Log.w(TAG, "error $channel $typeName $code $unitId $message")
    }

    companion object {
        const val TAG = "StatsManager"
        private val instance = StatsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
