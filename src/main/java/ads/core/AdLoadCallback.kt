/*
 * Finishes one slot load. On success it removes the slot from the activity's pending list, stamps
 * the loader's last load time and starts a delayed preload of the remaining slots. On error it
 * marks the config failed in the loader. Both paths repeat the isRestricted call with true for the
 * config's parsed type and id.
 */
package ads.core

import ads.error.AdError
import ads.model.Ad
import ads.model.AdSlot
import ads.model.AdType
import android.app.Activity
import com.leyun.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.launch

/**
 * 广告加载回调
 * 处理可加载广告回调
 */
class AdLoadCallback(
    private val loader: AdLoader,
    private val adConfig: AdChannelGameDTO,
    private val activity: Activity,
    private val slot: AdSlot,
    private val pendingSlots: List<AdSlot>
) : BaseAdCallback(0) {
    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        AdStateCenter.getInstance().isRestricted(
            AdType.parse(adConfig.adType, AdType.FAILED_AD),
            adConfig.id,
            true
        )
        // If the activity has no entry in slotsByActivity, nothing is removed.
        loader.slotsByActivity[activity]?.remove(slot)
        AdStateCenter.getInstance().notifyStateChanged()
        loader.lastLoadTime.set(System.currentTimeMillis())
        // Runs in the loader's own coroutine scope, so the one-second delayed preload outlives
        // this callback.
        loader.launch {
            DelayedLoadContinuation(loader, activity, pendingSlots).run()
        }
    }

    override fun onAdError(ad: Ad, adError: AdError) {
        super.onAdError(ad, adError)
        // Only the loader is told about the failure here; no further preload is started from this
        // path.
        loader.markFailed(adConfig)
        AdStateCenter.getInstance().isRestricted(
            AdType.parse(adConfig.adType, AdType.FAILED_AD),
            adConfig.id,
            true
        )
    }

    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        AdStateCenter.getInstance().notifyStateChanged()
    }
}
