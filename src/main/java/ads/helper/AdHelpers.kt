/*
 * Shared ad state: the last ad's time, and safe resumption of waiting callers.
 */
package ads.helper

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellableContinuation
import util.resumeIfActive

object AdHelpers {
    class TimeState {
        val lastAdTime = AtomicLong()
    }

    private val timeState = TimeState()

    fun getTimeState() = timeState

    fun <T> resumeSafely(co: CancellableContinuation<T>, value: T) = co.resumeIfActive(value)
}
