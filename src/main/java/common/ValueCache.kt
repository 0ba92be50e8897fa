/*
 * FlagCache for Boolean values.
 */
package common

import ads.store.FlagCache

class ValueCache : FlagCache() {
    /**
     * A missing key gives the default; a stored non-Boolean fails the cast.
     */
    fun getOrDefault(default: Boolean, key: String) = read(default, key) as Boolean

    fun put(key: String, value: Boolean) = write(key, value)
}
