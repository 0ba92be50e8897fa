/*
 * One slot's config: its placement id and ad type name.
 */
package com.leyun.ads.core.conf

class AdChannelGameDTO(val id: String?, val adType: String?)
