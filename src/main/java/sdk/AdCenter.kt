/*
 * The ad state centre under the sdk package's names: forwards to d_2.
 */
package sdk

import com.google.gson.internal.d_2

object AdCenter {
    val instance get() = this

    fun shouldSkipLoad(adType: AdType?, placementId: String?, finished: Boolean) =
        d_2.j().isRestricted(adType, placementId, finished)

    fun getReportId() = d_2.j().getTrackId()
}
