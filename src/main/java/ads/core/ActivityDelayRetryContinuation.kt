/*
 * Waits for the delay held in the shared LongRef, then asks the controller to load the next ad,
 * the same steps as ActivityDelayContinuation.
 */
package ads.core

import com.leyun.cocosplayer.component.GameV2Activity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * 活动延迟重试续体
 * 延迟指定时长后通知控制器
 */
class ActivityDelayRetryContinuation(
    private val timer: Ref.LongRef,
    private val controller: GameAdController,
    private val activity: GameV2Activity
) {
    suspend fun run() {
        // Cancelling the coroutine during this wait skips the loadNext call.
        delay(timer.element)
        controller.loadNext(activity)
    }
}
