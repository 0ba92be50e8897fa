/*
 * What a banner's caller is told when the banner closes or fails.
 */
package ads.callback

interface BannerCallback {
    fun onClosed()

    fun onFailed()
}
