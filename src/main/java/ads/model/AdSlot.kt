/*
 * One ad slot: its config and the ad made from it.
 */
package ads.model

import com.leyun.ads.core.conf.AdChannelGameDTO

class AdSlot(val config: AdChannelGameDTO) {
    val ad = Ad(config.id, AdType.parse(config.adType, AdType.FAILED_AD))
}
