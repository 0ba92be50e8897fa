/*
 * The ad events reported to the event tracker, each with the key that deduplicates it.
 */
package ads.event

enum class AdEvent(val key: String) {
    AD_LOAD("load"),
    AD_LOAD_SUCCESS("load_success"),
    AD_SHOW("show"),
    AD_CLICK("click"),
    AD_CLOSE("close"),
    AD_ERROR("error")
}
