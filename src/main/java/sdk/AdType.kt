/*
 * The ad types under the sdk package's name.
 */
package sdk

typealias AdType = ads.model.AdType
