/*
 * A small in-memory key-value cache, empty at first.
 */
package ads.store

open class FlagCache {
    private val values = HashMap<String, Any?>()

    fun read(default: Any?, key: String): Any? = values.getOrDefault(key, default)

    fun write(key: String, value: Any?) {
        values[key] = value
    }
}
