/*
 * Shows floating ads of the two supported types from the base manager's ad pools, using one lazily
 * created shared instance. showFloatIcon, which display also uses, checks remote config, drops
 * expired entries, loads when readyAds is empty and shows on the main thread. restart cancels
 * any earlier job and launches showWhenDue, which waits a remote-configured delay after launch and
 * then shows on the main thread, preferring backupAds.
 */
package ads.core

import android.app.Activity
import com.leyun.ads.manager.RemoteConfig
import com.leyun.cocosplayer.component.GameV2Activity
import common.AppTimes
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.AdType

class FloatAdManager : BaseAdManager() {
    val running = AtomicBoolean(false)
    var job: Job? = null
    val adCache = ConcurrentHashMap<String, Any?>()

    override fun supportedAdTypes(): Array<AdType> =
        arrayOf(AdType.FLOAT_AD, AdType.NATIVE_FLOAT_AD)

    override suspend fun display(activity: GameV2Activity) {
        showFloatIcon(activity) { }
    }

    // Does nothing when the configured delay is -1 or fewer minutes than configured have passed
    private suspend fun showWhenDue(activity: GameV2Activity) {
        val delayMinutes = RemoteConfig.instance.getLong("d_e_n_f_a_t", 0L)
        // With d_e_n_f_a_t at 5 the limit is 300000 ms, so nothing shows until more than 300000 ms
        // have passed since AppTimes.getLaunchTime(); the default 0 only needs the clock to have
        // moved past it.
        if (delayMinutes == -1L || System.currentTimeMillis() - AppTimes.getLaunchTime() <= delayMinutes * 60 * 1000) {
            return
        }
        trimExpired()
        // Order of choice: non-empty backupAds, else readyAds after a load, else backupAds again,
        // else give up.
        val pool = backupAds?.takeIf { it.items.size > 0 } ?: run {
            loadAds(true)
            if (readyAds.items.size == 0) {
                backupAds?.takeIf { it.items.size > 0 } ?: return
            } else {
                readyAds
            }
        }
        withContext(Dispatchers.Main) {
            super.showAds(activity, pool.items)
        }
    }

    suspend fun showFloatIcon(activity: Activity, onResult: (Int) -> Unit) {
        val mode = RemoteConfig.instance.currentMode()
        if (mode == 3 || !RemoteConfig.instance.isEnabled("floatIconPLS")) {
            return
        }
        trimExpired()
        // Unlike showWhenDue, this path never falls back to backupAds.
        val pool = readyAds.takeIf { it.items.size > 0 } ?: run {
            loadAds(true)
            if (readyAds.items.size == 0) {
                return
            }
            readyAds
        }
        withContext(Dispatchers.Main) {
            showAds(activity, pool.items)
            onResult(mode)
        }
    }

    fun restart(activity: GameV2Activity) {
        // Cancelling first leaves at most one pending showWhenDue job, held in job for the next
        // restart.
        job?.cancel()
        running.set(false)
        job = launch {
            showWhenDue(activity)
        }
    }

    companion object {
        val instance: FloatAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FloatAdManager() }
    }
}
