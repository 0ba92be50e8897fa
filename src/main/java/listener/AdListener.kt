/*
 * Receives an sdk.Ad's events; each listener overrides what it handles.
 */
package listener

import errors.AdError
import sdk.Ad

interface AdListener {
    fun onAdLoaded(ad: Ad) {}

    fun onAdShown(ad: Ad) {}

    fun onAdClicked(ad: Ad) {}

    fun onAdClosed(ad: Ad) {}

    fun onAdLoadFailed(ad: Ad, adError: AdError) {}
}
