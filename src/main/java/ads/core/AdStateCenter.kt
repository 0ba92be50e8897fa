/*
 * The ad state centre: the process's track id, a count of state changes, and the preloads under
 * way, which restrict other loads and shows of the same type and placement.
 */
package ads.core

import ads.model.AdType
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class AdStateCenter private constructor() {
    private val trackId = UUID.randomUUID().toString()
    private val preloading = ConcurrentHashMap.newKeySet<String>()
    val stateChanges = AtomicInteger()

    fun getTrackId() = trackId

    fun notifyStateChanged() {
        stateChanges.incrementAndGet()
    }

    fun markPreloading(adType: AdType?, placementId: String?) {
        preloading.add("${adType?.typeName}:$placementId")
    }

    // With finished true the preload has ended: its mark is lifted and nothing is restricted.
    fun isRestricted(adType: AdType?, placementId: String?, finished: Boolean): Boolean {
        val key = "${adType?.typeName}:$placementId"
        if (finished) {
            preloading.remove(key)
            return false
        }
        return key in preloading
    }

    companion object {
        private val instance = AdStateCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
