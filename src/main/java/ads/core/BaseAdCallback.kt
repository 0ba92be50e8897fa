/*
 * Base for ads.model listeners: reports load success, error and close to the event tracker with
 * the current track id. Subclasses call super to keep this reporting.
 */
package ads.core

import ads.error.AdError
import ads.event.AdEvent
import ads.listener.AdListener
import ads.model.Ad
import ads.tracking.EventTrackers

/**
 * 广告回调基类
 * 上报加载、错误和关闭事件
 */
abstract class BaseAdCallback(type: Int) : AdListener {
    override fun onAdLoaded(ad: Ad) = report(AdEvent.AD_LOAD_SUCCESS, ad)

    override fun onAdError(ad: Ad, adError: AdError) = report(AdEvent.AD_ERROR, ad)

    override fun onAdClosed(ad: Ad) = report(AdEvent.AD_CLOSE, ad)

    private fun report(event: AdEvent, ad: Ad) {
        EventTrackers.getTracker()
            .report(AdStateCenter.getInstance().getTrackId(), event, ad.placementId, ad.adType?.typeName, false)
    }
}
