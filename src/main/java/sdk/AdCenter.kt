/*
 * The ad state centre under the sdk package's names: forwards to AdStateCenter.
 */
package sdk

import ads.core.AdStateCenter

object AdCenter {
    val instance get() = this

    fun shouldSkipLoad(adType: AdType?, placementId: String?, finished: Boolean) =
        AdStateCenter.getInstance().isRestricted(adType, placementId, finished)

    fun getReportId() = AdStateCenter.getInstance().getTrackId()
}
