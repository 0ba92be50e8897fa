/*
 * Checks the banner and base listeners against event reports, AdReports counts and StatsManager
 * logs: each event is reported and counted once per placement, while stats are logged on every
 * call. The helpers read Robolectric's ShadowLog, advance the main looper and reload the config.
 * Each test uses its own placement ids, so counts that other tests leave in the shared singletons
 * do not mix in.
 */
package ads.core

import ads.callback.BannerCallback
import ads.error.AdError
import ads.helper.AdHelpers
import ads.helper.AdReports
import ads.model.Ad
import ads.model.AdType
import ads.stats.StatsManager
import ads.tracking.EventTrackers
import android.os.Looper
import com.leyun.ads.manager.RemoteConfig
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Counts the log lines under tag whose message contains text.
 */
internal fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { text in it.msg }

/**
 * The spaces stop partial matches: " load banner_a " is not found in " load_success banner_a ".
 */
internal fun reported(event: String, placementId: String?) = logged(EventTrackers.TAG, " $event $placementId ")

/**
 * Advances the paused main looper's clock, running posted and delayed tasks that fall due.
 */
internal fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * RemoteConfig is a lazy singleton, so properties set in one test would carry over; clearing and
 * reloading the resource restores them.
 */
internal fun resetConfig() = RemoteConfig.instance.values.run {
    clear()
    RemoteConfig::class.java.getResourceAsStream("/remote_config.properties")!!.use { load(it) }
}

/**
 * Records lastAdTime at the moment of each close, so the order of writes can be checked.
 */
internal class RecordingBannerCallback : BannerCallback {
    val calls = mutableListOf<String>()

    override fun onClosed() {
        calls += "closed at ${AdHelpers.getTimeState().lastAdTime.get()}"
    }

    override fun onFailed() {
        calls += "failed"
    }
}

@RunWith(RobolectricTestRunner::class)
class AdListenersTest {
    private val lastAdTime = AdHelpers.getTimeState().lastAdTime
    private val callback = RecordingBannerCallback()

    @After
    fun tearDown() = resetConfig()

    /**
     * Events fire synchronously inside the suspension; the result is the value the listener
     * resumes it with.
     */
    private fun banner(events: (BannerAdListener) -> Unit) = runBlocking {
        suspendCancellableCoroutine { co -> events(BannerAdListener(co, callback)) }
    }

    @Test
    fun bannerListenerReportsEachEventOnceAndLogsStatsEveryTime() {
        val ad = Ad("banner_1", AdType.BANNER)
        val loaded = banner { listener ->
            repeat(2) { listener.onAdShown(ad); listener.onAdClicked(ad); listener.onAdClosed(ad) }
            repeat(2) { listener.onAdLoaded(ad) }
        }
        assertTrue(loaded)
        listOf("show", "click", "close", "load_success").forEach { assertEquals(it, 1, reported(it, "banner_1")) }
        assertEquals(1, AdReports.getRecorder().shows["banner:banner_1"])
        assertEquals(1, AdReports.getRecorder().clicks["banner:banner_1"])
        assertEquals(2, logged(StatsManager.TAG, "event s_Banner"))
        assertEquals(2, logged(StatsManager.TAG, "event c_Banner"))
        assertEquals(2, callback.calls.size)
    }

    @Test
    fun bannerErrorLogsEveryTimeAndSetsLastAdTimeOnlyInModeTwo() {
        // A null type shows up as errorAdType in the stats line.
        val ad = Ad("banner_2", null)
        lastAdTime.set(0)
        assertEquals(false, banner { listener -> repeat(2) { listener.onAdError(ad, AdError("ch", 3, "u", "m")) } })
        assertEquals(2, logged(StatsManager.TAG, "error ch errorAdType 3 u m"))
        assertEquals(1, reported("error", "banner_2"))
        assertEquals(listOf("failed", "failed"), callback.calls)
        // Outside mode 2 an error leaves lastAdTime at 0.
        assertEquals(0L, lastAdTime.get())
        RemoteConfig.instance.values.setProperty("mode", "2")
        banner { it.onAdError(ad, AdError("ch", 3, "u", "m")) }
        assertTrue(lastAdTime.get() > 0)
    }

    @Test
    fun bannerCloseWritesLastAdTimeBeforeCallback() {
        lastAdTime.set(0)
        banner { it.onAdClosed(Ad("banner_3", AdType.BANNER)); it.onAdLoaded(Ad("banner_3", AdType.BANNER)) }
        // The callback read lastAdTime during the close, so a nonzero value proves it was written
        // first.
        assertTrue(callback.calls.single() != "closed at 0")
    }

    @Test
    fun baseListenerReportsEachEventOnceAndLogsStatsEveryTime() {
        val ad = sdk.Ad("inter_9", AdType.INTERSTITIAL)
        val listener = object : BaseAdListener() {}
        repeat(2) {
            listener.onAdLoaded(ad)
            listener.onAdShown(ad)
            listener.onAdClicked(ad)
            listener.onAdClosed(ad)
            // The failing ad has no type but the same placement id, so its error is still counted
            // under inter_9.
            listener.onAdLoadFailed(sdk.Ad("inter_9", null), errors.AdError(7, "src", "msg", "unit"))
        }
        listOf("load_success", "show", "click", "close", "error").forEach { assertEquals(it, 1, reported(it, "inter_9")) }
        assertEquals(1, AdReports.getRecorder().shows["interstitial:inter_9"])
        assertEquals(1, AdReports.getRecorder().clicks["interstitial:inter_9"])
        listOf("event s_Interstitial", "event c_Interstitial", "event dm_inters", "error src errorAdType 7 unit msg")
            .forEach { assertEquals(it, 2, logged(StatsManager.TAG, it)) }
    }
}
