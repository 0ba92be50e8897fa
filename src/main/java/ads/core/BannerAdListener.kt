/*
 * Connects a banner ad's events to a suspended load and to the banner callback. A successful load
 * resumes the continuation with true, an error resumes it with false, and a close only notifies
 * the callback. Each event type is sent to the event tracker at most once per listener instance,
 * through the eventFlags cache. Show and click records are kept to one each by two boolean flags,
 * while the stats log entries are written on every call.
 */
package ads.core

import ads.callback.BannerCallback
import ads.error.AdError
import ads.event.AdEvent
import ads.helper.AdHelpers
import ads.helper.AdReports
import ads.listener.AdListener
import ads.model.Ad
import ads.stats.StatsManager
import ads.store.FlagCache
import ads.tracking.EventTrackers
import com.leyun.ads.component.LeyunAdApplication
import kotlinx.coroutines.CancellableContinuation

/**
 * Banner广告监听器
 * 处理广告事件回调
 */
class BannerAdListener(
    val continuation: CancellableContinuation<Boolean>,
    val callback: BannerCallback
) : AdListener {
    /**
     * Set on the first onAdShown so recordShow runs once per listener even if the SDK repeats the
     * show event.
     */
    var shownReported = false
    /**
     * Same once-only guard for recordClick.
     */
    var clickReported = false
    /**
     * Per-instance cache keyed by event key; it starts empty, so the first event of each type is
     * reported.
     */
    val eventFlags = FlagCache()

    override fun onAdClosed(ad: Ad) {
        // The close time is written before the callback runs, so code reacting to onClosed already
        // sees the new timestamp.
        AdHelpers.getTimeState().lastAdTime.set(System.currentTimeMillis())
        val event = AdEvent.AD_CLOSE
        if (!tryMarkEvent(event)) {
            EventTrackers.getTracker()
                .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
        }
        callback.onClosed()
        AdStateCenter.getInstance().notifyStateChanged()
    }

    override fun onAdLoaded(ad: Ad) {
        val event = AdEvent.AD_LOAD_SUCCESS
        if (!tryMarkEvent(event)) {
            EventTrackers.getTracker()
                .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
        }
        // Load success is the only path that resumes the continuation with true.
        AdHelpers.resumeSafely(continuation, true)
        AdStateCenter.getInstance().notifyStateChanged()
    }

    override fun onAdClicked(ad: Ad) {
        StatsManager.getInstance().logEvent("c_Banner")
        if (!clickReported) {
            clickReported = true
            // Throws if the ad has no type, but only on the first click, since later clicks skip
            // this block.
            AdReports.getRecorder().recordClick(ad.placementId, ad.adType!!.typeName)
        }
        val event = AdEvent.AD_CLICK
        if (!tryMarkEvent(event)) {
            EventTrackers.getTracker()
                .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    override fun onAdShown(ad: Ad) {
        StatsManager.getInstance().logEvent("s_Banner")
        if (!shownReported) {
            shownReported = true
            AdReports.getRecorder().recordShow(ad.placementId, ad.adType!!.typeName)
        }
        val event = AdEvent.AD_SHOW
        if (!tryMarkEvent(event)) {
            EventTrackers.getTracker()
                .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
        }
    }

    override fun onAdError(ad: Ad, adError: AdError) {
        // A missing ad type is logged as "errorAdType" so the error entry is still written.
        StatsManager.getInstance().logError(
            adError.channel, ad.adType?.typeName ?: "errorAdType", adError.code, adError.unitId, adError.message
        )
        val event = AdEvent.AD_ERROR
        if (!tryMarkEvent(event)) {
            EventTrackers.getTracker()
                .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
        }
        // Only in ad mode 2 does an error also update the last-ad time, the same way a close does.
        if (LeyunAdApplication.getAdMode() == 2) {
            AdHelpers.getTimeState().lastAdTime.set(System.currentTimeMillis())
        }
        callback.onFailed()
        // Resumes the waiting load with false after the failure callback has run.
        AdHelpers.resumeSafely(continuation, false)
    }

    // 返回该事件此前是否已记录；首次调用时记录并返回 false
    fun tryMarkEvent(event: AdEvent): Boolean {
        // Example: the first AD_SHOW reads false, stores true and returns false, so it is
        // reported; a second AD_SHOW reads true and returns true, so it is skipped.
        val key = event.key
        if (!(eventFlags.read(false, key) as Boolean)) {
            eventFlags.write(key, true)
            return false
        }
        return true
    }
}
