/*
 * Runs SlotMainContinuation for the slot on the Android main dispatcher and returns its result to
 * the caller, which stays suspended until that work ends.
 */
package ads.core

import ads.model.AdSlot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 主线程续体
 * 切换到主线程执行
 */
class MainThreadContinuation(
    private val loader: AdLoader,
    private val slot: AdSlot
) {
    suspend fun run(): Any? {
        // The switch to the main dispatcher is needed because the slot work runs on the UI thread,
        // whatever thread the caller was on.
        return withContext(Dispatchers.Main) {
            SlotMainContinuation(slot).run()
        }
    }
}
