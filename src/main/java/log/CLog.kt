/*
 * The analytics log under its older name: forwards each call to StatsManager.
 */
package log

import ads.stats.StatsManager

object CLog {
    fun get() = this

    fun logEvent(name: String) = StatsManager.getInstance().logEvent(name)

    fun logError(code: Int, typeName: String, source: String, message: String?, extra: String?) =
        StatsManager.getInstance().logError(source, typeName, code, extra, message)
}
