/*
 * The show and click records under the core's name: forwards to AdReports.
 */
package ads.core

import ads.helper.AdReports

object AdStatsTracker {
    val instance get() = this

    fun onShow(placementId: String?, typeName: String) = AdReports.getRecorder().recordShow(placementId, typeName)

    fun onClick(placementId: String?, typeName: String) = AdReports.getRecorder().recordClick(placementId, typeName)
}
