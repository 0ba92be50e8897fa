/*
 * Base for managers that keep pools of loaded sdk ads: readyAds holds those not yet shown,
 * backupAds those shown once. Entries older than a fixed time to live are dropped by trimExpired.
 */
package ads.core

import android.app.Activity
import com.leyun.ads.manager.RemoteConfig
import com.leyun.cocosplayer.component.GameV2Activity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import sdk.Ad
import sdk.AdHolder
import sdk.AdType

/**
 * 广告管理基类
 * 加载、缓存和展示广告
 */
abstract class BaseAdManager : CoroutineScope by MainScope() {
    class Entry(val holder: AdHolder, val loadedAt: Long = System.currentTimeMillis())

    class Pool {
        val items = CopyOnWriteArrayList<Entry>()
    }

    val readyAds = Pool()
    var backupAds: Pool? = null

    abstract fun supportedAdTypes(): Array<AdType>

    abstract suspend fun display(activity: GameV2Activity)

    fun trimExpired() {
        val oldest = System.currentTimeMillis() - AD_TTL_MS
        readyAds.items.removeIf { it.loadedAt < oldest }
        backupAds?.items?.removeIf { it.loadedAt < oldest }
    }

    suspend fun loadAds(fresh: Boolean) {
        for (type in supportedAdTypes()) {
            val holder = AdHolder(Ad(RemoteConfig.instance.getString(type.typeName), type))
            if (loadAdCoroutine(holder)) readyAds.items.add(Entry(holder))
        }
    }

    open fun showAds(activity: Activity, items: List<Entry>) {
        val backup = backupAds ?: Pool().also { backupAds = it }
        for (entry in items) {
            entry.holder.delegate.show()
            readyAds.items.remove(entry)
            backup.items.addIfAbsent(entry)
        }
    }

    companion object {
        const val AD_TTL_MS = 30 * 60 * 1000L
    }
}
