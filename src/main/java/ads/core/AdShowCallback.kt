/*
 * What the caller of a show is told when the ad closes or fails.
 */
package ads.core

interface AdShowCallback {
    fun onClosed() {}

    fun onFailed() {}
}
