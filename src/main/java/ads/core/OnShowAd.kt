/*
 * Ends a suspended show: a close tells the callback and resumes with true, an error tells it and
 * resumes with false.
 */
package ads.core

import ads.error.AdError
import ads.helper.AdHelpers
import ads.model.Ad
import kotlinx.coroutines.CancellableContinuation

/**
 * 展示回调
 * 广告关闭或出错时恢复等待方
 */
class OnShowAd(
    private val callback: AdShowCallback,
    private val continuation: CancellableContinuation<Boolean>
) : BaseAdCallback(0) {
    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        callback.onClosed()
        AdHelpers.resumeSafely(continuation, true)
    }

    override fun onAdError(ad: Ad, adError: AdError) {
        super.onAdError(ad, adError)
        callback.onFailed()
        AdHelpers.resumeSafely(continuation, false)
    }
}
