/*
 * An ad load error as the sdk listeners receive it.
 */
package errors

class AdError(val code: Int, val source: String, val message: String?, val extra: String?)
