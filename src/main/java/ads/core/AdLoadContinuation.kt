/*
 * Suspends the caller until a banner finishes loading, with BannerAdListener resuming it with true
 * on load or false on error. When the isRestricted check passes for this banner's type and
 * placement, it resumes with false at once, so no listener is set, nothing is tracked and no load
 * starts.
 */
package ads.core

import ads.callback.BannerCallback
import ads.event.AdEvent
import ads.helper.AdHelpers
import ads.model.BannerAd
import ads.tracking.EventTrackers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 广告加载继续
 * 用于等待广告加载完成
 */
class AdLoadContinuation(
    private val request: BannerAd,
    private val callback: BannerCallback
) {
    suspend fun await(): Boolean {
        return suspendCancellableCoroutine { co ->
            if (AdStateCenter.getInstance().isRestricted(request.adType, request.placementId, false)) {
                AdHelpers.resumeSafely(co, false)
            } else {
                // The listener must be in place before load() so a synchronous load result can
                // still resume this continuation.
                request.ad.callbacks().delegate.listener = BannerAdListener(co, callback)
                // The load attempt is reported to the tracker before the load starts, once for
                // each call of await.
                EventTrackers.getTracker().report(
                    AdStateCenter.getInstance().getTrackId(),
                    AdEvent.AD_LOAD,
                    request.placementId,
                    request.adType?.typeName,
                    false
                )
                request.load()
            }
        }
    }
}
