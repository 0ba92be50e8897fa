/*
 * Suspends until one ad load finishes and returns whether it loaded. A skipped load returns false
 * at once; otherwise the listener is installed and AD_LOAD reported before load() starts, so no
 * callback is missed.
 */
package ads.core

import kotlinx.coroutines.suspendCancellableCoroutine
import report.AdEvent
import report.EventReporter
import sdk.AdCenter
import sdk.AdHolder
import util.resumeIfActive

suspend fun loadAdCoroutine(ad: AdHolder): Boolean = suspendCancellableCoroutine { cont ->
    if (AdCenter.instance.shouldSkipLoad(ad.delegate.adType, ad.delegate.placementId, false)) {
        cont.resumeIfActive(false)
    } else {
        ad.delegate.options().callbacks.listener = ContinuationAdListener(cont)

        EventReporter.instance.report(
            AdCenter.instance.getReportId(),
            AdEvent.AD_LOAD,
            ad.delegate.placementId,
            ad.delegate.adType?.typeName,
            false
        )

        ad.load()
    }
}
