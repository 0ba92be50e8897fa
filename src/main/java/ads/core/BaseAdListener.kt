/*
 * Common base for ad callbacks that logs each event and reports it to EventReporter with the
 * current report id, placement id and ad type name. Every report goes through isDuplicate, so each
 * event type is sent at most once for the life of a listener instance. Show and click also forward
 * their first occurrence to AdStatsTracker through separate flags. Subclasses override the open
 * callbacks and call super to keep this reporting.
 */
package ads.core

import common.ValueCache
import errors.AdError
import listener.AdListener
import log.CLog
import report.AdEvent
import report.EventReporter
import sdk.Ad
import sdk.AdCenter

abstract class BaseAdListener : AdListener {

    val dedupe = ValueCache()
    var shownReported = false
    var clickReported = false

    // Each event type is reported only once per listener
    fun isDuplicate(eventType: AdEvent): Boolean {
        val eventKey = eventType.key
        // dedupe starts empty, so the first call for a key reads false, stores true and returns
        // false; every later call for that key returns true.
        if (dedupe.getOrDefault(false, eventKey)) return true
        dedupe.put(eventKey, true)
        return false
    }

    override fun onAdLoaded(ad: Ad) {
        val eventType = AdEvent.AD_LOAD_SUCCESS
        if (!isDuplicate(eventType)) {
            EventReporter.instance.report(
                AdCenter.instance.getReportId(),
                eventType,
                ad.placementId,
                ad.adType?.typeName,
                false
            )
        }
    }

    override fun onAdShown(ad: Ad) {
        CLog.get().logEvent("s_Interstitial")
        // shownReported is separate from dedupe, so the stats call and the AD_SHOW report each
        // fire once even when onAdShown repeats.
        if (!shownReported) {
            shownReported = true
            AdStatsTracker.instance.onShow(ad.placementId, ad.adType!!.typeName)
        }
        val eventType = AdEvent.AD_SHOW
        if (!isDuplicate(eventType)) {
            EventReporter.instance.report(
                AdCenter.instance.getReportId(),
                eventType,
                ad.placementId,
                ad.adType?.typeName,
                false
            )
        }
    }

    override fun onAdClicked(ad: Ad) {
        CLog.get().logEvent("c_Interstitial")
        if (!clickReported) {
            clickReported = true
            AdStatsTracker.instance.onClick(ad.placementId, ad.adType!!.typeName)
        }
        val eventType = AdEvent.AD_CLICK
        if (!isDuplicate(eventType)) {
            EventReporter.instance.report(
                AdCenter.instance.getReportId(),
                eventType,
                ad.placementId,
                ad.adType?.typeName,
                false
            )
        }
    }

    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        // Logged on every failure, with errorAdType when the type is null; only the AD_ERROR
        // report is deduplicated.
        CLog.get().logError(
            adError.code, ad.adType?.typeName ?: "errorAdType", adError.source, adError.message, adError.extra
        )
        val eventType = AdEvent.AD_ERROR
        if (!isDuplicate(eventType)) {
            EventReporter.instance.report(
                AdCenter.instance.getReportId(),
                eventType,
                ad.placementId,
                ad.adType?.typeName,
                false
            )
        }
    }

    override fun onAdClosed(ad: Ad) {
        // Like the error log, this log line runs on every close.
        CLog.get().logEvent("dm_inters")
        val eventType = AdEvent.AD_CLOSE
        if (!isDuplicate(eventType)) {
            EventReporter.instance.report(
                AdCenter.instance.getReportId(),
                eventType,
                ad.placementId,
                ad.adType?.typeName,
                false
            )
        }
    }
}
