/*
 * Waits one second, then asks the loader to preload the given slots through a SlotFilter built
 * with 1 and those slots.
 */
package ads.core

import ads.model.AdSlot
import android.app.Activity
import kotlinx.coroutines.delay

/**
 * 延迟加载续体
 * 延迟1秒后重新加载缓存
 */
class DelayedLoadContinuation(
    private val loader: AdLoader,
    private val activity: Activity,
    private val slots: List<AdSlot>
) {
    suspend fun run() {
        // The delay suspends without blocking a thread, and cancelling the coroutine here skips
        // the preload.
        delay(1_000)
        loader.preload(activity, SlotFilter(1, slots))
    }
}
