/*
 * Counts ad shows and clicks per ad type and placement.
 */
package ads.helper

import java.util.concurrent.ConcurrentHashMap

object AdReports {
    class Recorder {
        /**
         * Keyed by type name, a colon, then placement id.
         */
        val shows = ConcurrentHashMap<String, Int>()
        val clicks = ConcurrentHashMap<String, Int>()

        fun recordShow(placementId: String?, typeName: String) {
            // merge stores 1 on the first record and adds 1 after that; keys read like
            // "banner:banner_1", and a null placement gives "banner:null".
            shows.merge("$typeName:$placementId", 1, Int::plus)
        }

        fun recordClick(placementId: String?, typeName: String) {
            clicks.merge("$typeName:$placementId", 1, Int::plus)
        }
    }

    private val recorder = Recorder()

    fun getRecorder() = recorder
}
