/*
 * Stand-in for the ad network's show request: wraps an Ad.
 */
package ads.model

class AdRequest(val ad: Ad) {
    fun show() = ad.show()
}
