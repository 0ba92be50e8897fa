/*
 * Waits two seconds, then asks the controller to show the pending ad for the activity.
 */
package ads.core

import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.delay

/**
 * 延迟回调续体
 * 延迟2秒后调用回调
 */
class DelayedCallback(
    private val controller: GameAdController,
    private val activity: GameV2Activity
) {
    suspend fun run() {
        delay(2_000)
        controller.showPending(activity)
    }
}
