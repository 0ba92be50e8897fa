/*
 * Turns one ad load into a Boolean for a suspended caller: base reporting runs first, then success
 * resumes with true and failure with false.
 */
package ads.core

import errors.AdError
import kotlinx.coroutines.CancellableContinuation
import sdk.Ad
import util.resumeIfActive

class ContinuationAdListener(
    val cont: CancellableContinuation<Boolean>
) : BaseAdListener() {

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        cont.resumeIfActive(true)
    }

    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        super.onAdLoadFailed(ad, adError)
        cont.resumeIfActive(false)
    }
}
