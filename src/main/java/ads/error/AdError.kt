/*
 * An ad network error as the ads listeners receive it.
 */
package ads.error

class AdError(val channel: String, val code: Int, val unitId: String?, val message: String?)
