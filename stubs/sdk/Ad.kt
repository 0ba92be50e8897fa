/*
 * Stand-in for the ad SDK's ad: load() answers at once, filling an ad that has a placement id and
 * failing one without; show() reports the ad shown.
 */
package sdk

import errors.AdError
import listener.AdListener

class Ad(val placementId: String?, val adType: AdType?) {
    class Callbacks {
        var listener: AdListener? = null
    }

    class Options {
        val callbacks = Callbacks()
    }

    private val options = Options()

    fun options() = options

    fun load() {
        val listener = options.callbacks.listener ?: return
        if (placementId != null) {
            listener.onAdLoaded(this)
        } else {
            listener.onAdLoadFailed(this, AdError(404, "stub", "no placement id", null))
        }
    }

    fun show() {
        options.callbacks.listener?.onAdShown(this)
    }
}
