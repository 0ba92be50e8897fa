/*
 * Receives an ads.model.Ad's events; each listener overrides what it handles.
 */
package ads.listener

import ads.error.AdError
import ads.model.Ad

interface AdListener {
    fun onAdLoaded(ad: Ad) {}

    fun onAdShown(ad: Ad) {}

    fun onAdClicked(ad: Ad) {}

    fun onAdClosed(ad: Ad) {}

    fun onAdError(ad: Ad, adError: AdError) {}
}
