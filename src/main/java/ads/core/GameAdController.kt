/*
 * The game's ad cycle for an activity: preload the next slot, two seconds later show a loaded one,
 * then load again after the configured interval, or retry soon when nothing has loaded.
 */
package ads.core

import ads.model.AdRequest
import ads.model.AdSlot
import com.leyun.ads.core.conf.AdChannelGameDTO
import com.leyun.ads.manager.RemoteConfig
import com.leyun.cocosplayer.component.GameV2Activity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 游戏广告控制器
 * 循环加载和展示广告
 */
class GameAdController(private val loader: AdLoader) {
    /**
     * Each activity's configured slots, parsed once; the loader's list for the same activity holds
     * those still waiting to load.
     */
    private val slotsByActivity = HashMap<GameV2Activity, List<AdSlot>>()

    fun loadNext(activity: GameV2Activity) {
        // Parsing happens only on the first call, so later cycles keep the loader's pending list;
        // blank entries are dropped, so a missing "slots" value gives no slots.
        slotsByActivity.getOrPut(activity) {
            val slots = RemoteConfig.instance.getString("slots").orEmpty().split(",").filter { it.isNotBlank() }
                .map { pair ->
                    val (type, id) = pair.trim().split(":")
                    // A pair is type then id: "interstitial:inter_1" gives id inter_1 and adType
                    // interstitial.
                    AdSlot(AdChannelGameDTO(id, type))
                }
            loader.slotsByActivity[activity] = slots.toMutableList()
            slots
        }
        loader.launch {
            // toList gives preload a snapshot, so the filter does not change while the chain
            // shrinks the pending list.
            loader.preload(activity, SlotFilter(1, loader.slotsByActivity[activity].orEmpty().toList()))
            DelayedCallback(this@GameAdController, activity).run()
        }
    }

    suspend fun showPending(activity: GameV2Activity) {
        val pending = loader.slotsByActivity[activity] ?: return
        // A slot missing from pending has loaded; the first such slot in config order is shown.
        val slot = slotsByActivity[activity].orEmpty().firstOrNull { it !in pending }
        val timer = Ref.LongRef()
        if (slot == null) {
            timer.element = RETRY_DELAY_MS
            ActivityDelayRetryContinuation(timer, this, activity).run()
            return
        }
        // Putting it back into pending lets a later preload load it again.
        pending.add(slot)
        AdShowContinuation(AdRequest(slot.ad), object : AdShowCallback {}).await()
        timer.element = RemoteConfig.instance.getLong("ad_interval", DEFAULT_INTERVAL_MS)
        ActivityDelayContinuation(timer, this, activity).run()
    }

    companion object {
        const val RETRY_DELAY_MS = 5_000L
        const val DEFAULT_INTERVAL_MS = 30_000L
    }
}
