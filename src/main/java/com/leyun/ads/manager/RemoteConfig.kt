/*
 * The remote config's values, loaded from remote_config.properties on the class path.
 */
package com.leyun.ads.manager

import java.util.Properties

class RemoteConfig private constructor() {
    val values = Properties().apply {
        // A missing resource leaves values empty, so every lookup falls back to its default.
        RemoteConfig::class.java.getResourceAsStream("/remote_config.properties")?.use { load(it) }
    }

    fun getString(key: String): String? = values.getProperty(key)

    /**
     * Trims before parsing, so " 2 " reads as 2; non-numeric text gives the default.
     */
    fun getLong(key: String, default: Long) = getString(key)?.trim()?.toLongOrNull() ?: default

    /**
     * Only the value 1 counts as enabled.
     */
    fun isEnabled(key: String) = getLong(key, 0L) == 1L

    fun currentMode() = getLong("mode", 0L).toInt()

    companion object {
        val instance by lazy { RemoteConfig() }
    }
}
