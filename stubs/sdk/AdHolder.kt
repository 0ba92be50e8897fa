/*
 * Stand-in for the ad SDK's ad holder: wraps an sdk.Ad.
 */
package sdk

class AdHolder(val delegate: Ad) {
    fun load() = delegate.load()
}
