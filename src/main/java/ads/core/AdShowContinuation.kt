/*
 * Suspends the caller until a shown ad reports its outcome through OnShowAd, or resumes it with
 * false at once when the isRestricted check on the ad's type and placement returns true, without
 * showing anything.
 */
package ads.core

import ads.helper.AdHelpers
import ads.model.AdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 广告展示继续
 * 用于等待广告展示完成
 */
class AdShowContinuation(
    private val request: AdRequest,
    private val callback: AdShowCallback
) {
    suspend fun await(): Boolean {
        return suspendCancellableCoroutine { co ->
            val ad = request.ad
            if (AdStateCenter.getInstance().isRestricted(ad.adType, ad.placementId, false)) {
                AdHelpers.resumeSafely(co, false)
            } else {
                // The listener is installed before show() so events fired during or right after
                // showing already reach this continuation.
                ad.callbacks().delegate.listener = OnShowAd(callback, co)
                request.show()
            }
        }
    }
}
