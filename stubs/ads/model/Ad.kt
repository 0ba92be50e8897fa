/*
 * Stand-in for the ad network's ad: load() answers on the main looper's next turn, filling an ad
 * that has a placement id and failing one without; show() fails without a placement id, else
 * reports the ad shown and then closed, as if the user closed it.
 */
package ads.model

import ads.error.AdError
import ads.listener.AdListener
import android.os.Handler
import android.os.Looper

class Ad(val placementId: String?, val adType: AdType?) {
    class Delegate {
        var listener: AdListener? = null
    }

    class Callbacks {
        val delegate = Delegate()
    }

    private val callbacks = Callbacks()

    fun callbacks() = callbacks

    fun load() {
        val listener = callbacks.delegate.listener
        Handler(Looper.getMainLooper()).post {
            if (placementId != null) listener?.onAdLoaded(this) else listener?.onAdError(this, missingPlacement())
        }
    }

    fun show() {
        val listener = callbacks.delegate.listener ?: return
        if (placementId == null) {
            listener.onAdError(this, missingPlacement())
        } else {
            listener.onAdShown(this)
            listener.onAdClosed(this)
        }
    }

    private fun missingPlacement() = AdError("stub", 404, placementId, "no placement id")
}
