/*
 * The ad types, each with the name that configs and reports use.
 */
package ads.model

enum class AdType(val typeName: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    FLOAT_AD("float"),
    NATIVE_FLOAT_AD("native_float"),
    FAILED_AD("failed");

    companion object {
        fun parse(name: String?, default: AdType) = entries.firstOrNull { it.typeName == name } ?: default
    }
}
