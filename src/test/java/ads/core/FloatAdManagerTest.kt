/*
 * Exercises the shared FloatAdManager on a GameV2Activity: showFloatIcon loads both float types
 * and moves them from ready to backup, and it is gated by mode and floatIconPLS. restart shows
 * only once the launch time is far enough back and prefers backups, and each restart cancels the
 * job before it.
 */
package ads.core

import ads.stats.StatsManager
import android.os.Looper
import com.leyun.ads.manager.RemoteConfig
import com.leyun.cocosplayer.component.GameV2Activity
import common.AppTimes
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdk.Ad
import sdk.AdHolder
import sdk.AdType

@RunWith(RobolectricTestRunner::class)
class FloatAdManagerTest {
    private val manager = FloatAdManager.instance
    private val activity = Robolectric.buildActivity(GameV2Activity::class.java).get()

    @Before
    fun setUp() {
        manager.readyAds.items.clear()
        manager.backupAds = null
    }

    @After
    fun tearDown() = resetConfig()

    // Records the mode once per result, and only when the result comes on the main thread
    private fun showFloatIcon(): List<Int> {
        val modes = mutableListOf<Int>()
        manager.launch { manager.showFloatIcon(activity) { if (Looper.myLooper() == Looper.getMainLooper()) modes += it } }
        idle(0)
        return modes
    }

    @Test
    fun showFloatIconLoadsAndShowsBothFloatTypes() {
        assertEquals(listOf(1), showFloatIcon())
        assertTrue(manager.readyAds.items.isEmpty())
        // Each shown entry leaves readyAds and is added to backupAds in load order.
        assertEquals(listOf("float_1", "native_float_1"), manager.backupAds!!.items.map { it.holder.delegate.placementId })
        // Both float shows log under the interstitial stats event.
        assertEquals(2, logged(StatsManager.TAG, "event s_Interstitial"))
    }

    @Test
    fun showFloatIconDoesNothingInModeThreeOrWhenSwitchedOff() {
        RemoteConfig.instance.values.setProperty("mode", "3")
        assertEquals(emptyList<Int>(), showFloatIcon())
        RemoteConfig.instance.values.setProperty("mode", "1")
        RemoteConfig.instance.values.setProperty("floatIconPLS", "0")
        assertEquals(emptyList<Int>(), showFloatIcon())
        // Neither gated call reaches showAds, so no backup pool is created and nothing is loaded.
        assertNull(manager.backupAds)
        assertEquals(0, reported("load", "float_1"))
    }

    @Test
    fun showWhenDueWaitsForTheDelayThenPrefersBackupAds() {
        manager.restart(activity)
        idle(0)
        // With the launch time as the app left it, restart shows nothing and creates no backup
        // pool.
        assertNull(manager.backupAds)
        // Six minutes back makes a show due; the backup entry is shown once and stays in
        // backupAds.
        AppTimes.setLaunchTime(System.currentTimeMillis() - 6 * 60 * 1000)
        val shown = AdHolder(Ad("backup_a", AdType.FLOAT_AD))
        var shows = 0
        shown.delegate.options().callbacks.listener = object : listener.AdListener {
            override fun onAdShown(ad: Ad) {
                shows++
            }
        }
        manager.backupAds = BaseAdManager.Pool().apply { items.add(BaseAdManager.Entry(shown)) }
        manager.restart(activity)
        idle(0)
        assertEquals(1, shows)
        assertEquals(1, manager.backupAds!!.items.size)
        manager.backupAds = null
        // With no backups, restart loads and shows fresh ads, leaving two entries in the new
        // backup pool.
        manager.restart(activity)
        idle(0)
        assertEquals(2, manager.backupAds!!.items.size)
    }

    @Test
    fun restartCancelsTheJobBeforeIt() {
        manager.restart(activity)
        val first = manager.job!!
        manager.restart(activity)
        assertTrue(first.isCancelled)
    }
}
