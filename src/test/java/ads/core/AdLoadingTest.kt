/*
 * Drives loading and showing with an Ad whose load answers on the next main looper turn and whose
 * show closes at once unless it lacks a placement id. It checks that load and show continuations
 * resume with their outcome, that a preload mark blocks both, that AdLoader's preload chains
 * through pending slots and stops at a failure, and the timing of GameAdController's cycle.
 */
package ads.core

import ads.model.Ad
import ads.model.AdRequest
import ads.model.AdSlot
import ads.model.AdType
import ads.model.BannerAd
import android.app.Activity
import com.leyun.ads.core.conf.AdChannelGameDTO
import com.leyun.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoadingTest {
    /**
     * Launches on the main scope and drains the looper once; the result stays null if block is
     * still suspended after that.
     */
    private fun <T> onMain(block: suspend () -> T): T? {
        var result: T? = null
        MainScope().launch { result = block() }
        idle(0)
        return result
    }

    private fun bannerLoad(ad: Ad, callback: RecordingBannerCallback) =
        onMain { AdLoadContinuation(BannerAd(ad), callback).await() }

    @Test
    fun bannerLoadResumesWithItsOutcome() {
        val callback = RecordingBannerCallback()
        assertEquals(true, bannerLoad(Ad("banner_a", AdType.BANNER), callback))
        assertEquals(1, reported("load", "banner_a"))
        // No placement id makes the load fail, resume with false and reach the callback as
        // "failed".
        assertEquals(false, bannerLoad(Ad(null, AdType.BANNER), callback))
        assertEquals(listOf("failed"), callback.calls)
    }

    @Test
    fun bannerBeingPreloadedIsNotLoaded() {
        val ad = Ad("banner_b", AdType.BANNER)
        AdStateCenter.getInstance().markPreloading(AdType.BANNER, "banner_b")
        assertEquals(false, bannerLoad(ad, RecordingBannerCallback()))
        // The mark stops the load before a listener is attached or a load is reported.
        assertNull(ad.callbacks().delegate.listener)
        assertEquals(0, reported("load", "banner_b"))
    }

    @Test
    fun showResumesTrueOnCloseAndFalseOnErrorOrRestriction() {
        val show = { ad: Ad -> runBlocking { AdShowContinuation(AdRequest(ad), object : AdShowCallback {}).await() } }
        assertTrue(show(Ad("show_a", AdType.INTERSTITIAL)))
        assertEquals(1, reported("close", "show_a"))
        assertFalse(show(Ad(null, AdType.INTERSTITIAL)))
        AdStateCenter.getInstance().markPreloading(AdType.INTERSTITIAL, "show_b")
        assertFalse(show(Ad("show_b", AdType.INTERSTITIAL)))
        assertEquals(0, reported("close", "show_b"))
    }

    @Test
    fun loadAdCoroutineReturnsWhetherTheAdLoaded() = runBlocking {
        assertTrue(loadAdCoroutine(sdk.AdHolder(sdk.Ad("holder_a", AdType.FLOAT_AD))))
        assertEquals(1, reported("load", "holder_a"))
        assertFalse(loadAdCoroutine(sdk.AdHolder(sdk.Ad(null, AdType.FLOAT_AD))))
        AdStateCenter.getInstance().markPreloading(AdType.FLOAT_AD, "holder_b")
        assertFalse(loadAdCoroutine(sdk.AdHolder(sdk.Ad("holder_b", AdType.FLOAT_AD))))
        assertEquals(0, reported("load", "holder_b"))
    }

    /**
     * Requests one slot and returns the loader's live pending list, so later idling shows the
     * chain's changes.
     */
    private fun preload(vararg ids: String?): Pair<AdLoader, List<AdSlot>> {
        val loader = AdLoader()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val slots = ids.map { AdSlot(AdChannelGameDTO(it, "interstitial")) }
        loader.slotsByActivity[activity] = slots.toMutableList()
        loader.launch { loader.preload(activity, SlotFilter(1, slots)) }
        idle(0)
        return loader to loader.slotsByActivity[activity]!!
    }

    @Test
    fun preloadChainsToTheNextSlotASecondLater() {
        val (loader, pending) = preload("pre_a", "pre_b")
        // The loaded slot leaves pending and its preload mark is lifted, so it no longer
        // restricts.
        assertEquals(listOf("pre_b"), pending.map { it.config.id })
        assertTrue(loader.lastLoadTime.get() > 0)
        assertFalse(AdStateCenter.getInstance().isRestricted(AdType.INTERSTITIAL, "pre_a", false))
        // A second later the chain has loaded pre_b too.
        idle(1)
        assertTrue(pending.isEmpty())
    }

    @Test
    fun failedPreloadIsMarkedAndEndsTheChain() {
        val (loader, pending) = preload(null, "pre_c")
        // A null id fails and its config is recorded; the chain stops, so both slots stay pending
        // and pre_c never loads.
        assertEquals(listOf(null), loader.failedConfigs.map { it.id })
        idle(2)
        assertEquals(2, pending.size)
        assertEquals(0, reported("load_success", "pre_c"))
    }

    @Test
    fun cycleShowsALoadedSlotAndLoadsAgainAfterTheInterval() {
        val activity = Robolectric.buildActivity(GameV2Activity::class.java).get()
        GameAdController(AdLoader()).loadNext(activity)
        idle(3)
        assertEquals(1, reported("close", "inter_1"))
        // The second load_success comes after 31 s and by 33 s, following the interval read from
        // the resource after the show.
        idle(28)
        assertEquals(1, reported("load_success", "inter_1"))
        idle(2)
        assertEquals(2, reported("load_success", "inter_1"))
    }

    @Test
    fun cycleRetriesWhenNothingHasLoaded() {
        val activity = Robolectric.buildActivity(GameV2Activity::class.java).get()
        val loader = AdLoader()
        GameAdController(loader).loadNext(activity)
        // The launched preload has not run yet, so marking every slot failed first leaves nothing
        // to load and the show finds no loaded slot.
        loader.slotsByActivity[activity]!!.forEach { loader.markFailed(it.config) }
        idle(3)
        // Clearing lets the retry load: nothing by 6 s, a success by 7 s, about RETRY_DELAY_MS
        // after the empty show.
        loader.failedConfigs.clear()
        idle(3)
        assertEquals(0, reported("load_success", "inter_1"))
        idle(1)
        assertEquals(1, reported("load_success", "inter_1"))
    }
}
