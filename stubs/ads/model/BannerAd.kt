/*
 * Stand-in for the ad network's banner request: wraps an Ad.
 */
package ads.model

class BannerAd(val ad: Ad) {
    val adType get() = ad.adType
    val placementId get() = ad.placementId

    fun load() = ad.load()
}
