/*
 * Waits for the number of milliseconds held in the shared LongRef, then tells the controller to
 * load the next ad for the activity.
 */
package ads.core

import com.leyun.cocosplayer.component.GameV2Activity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * 活动延迟续体
 * 延迟指定时长后通知控制器
 */
class ActivityDelayContinuation(
    private val timer: Ref.LongRef,
    private val controller: GameAdController,
    private val activity: GameV2Activity
) {
    suspend fun run() {
        // The value is read only when the delay starts, so later writes to the ref do not shorten
        // or lengthen this wait; zero or negative returns immediately.
        delay(timer.element)
        controller.loadNext(activity)
    }
}
