/*
 * Preloads ad slots for each activity on the main dispatcher. It keeps each activity's slots still
 * to load and the configs that failed; a preload marks its slot in AdStateCenter and starts its
 * load, whose AdLoadCallback chains to the next slot.
 */
package ads.core

import ads.model.AdSlot
import android.app.Activity
import com.leyun.ads.core.conf.AdChannelGameDTO
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 广告加载器
 * 按活动预加载广告位
 */
class AdLoader : CoroutineScope by MainScope() {
    val slotsByActivity = HashMap<Activity, MutableList<AdSlot>>()
    val lastLoadTime = AtomicLong()
    val failedConfigs = HashSet<AdChannelGameDTO>()

    fun markFailed(config: AdChannelGameDTO) {
        failedConfigs.add(config)
    }

    suspend fun preload(activity: Activity, filter: SlotFilter) {
        val pending = slotsByActivity[activity] ?: return
        val slots = filter.slots.filter { it in pending && it.config !in failedConfigs }.take(filter.count)
        for (slot in slots) {
            slot.ad.callbacks().delegate.listener = AdLoadCallback(this, slot.config, activity, slot, pending - slot)
            AdStateCenter.getInstance().markPreloading(slot.ad.adType, slot.ad.placementId)
            MainThreadContinuation(this, slot).run()
        }
    }
}
