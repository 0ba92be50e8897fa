/*
 * The ad events under the report package's name.
 */
package report

typealias AdEvent = ads.event.AdEvent
