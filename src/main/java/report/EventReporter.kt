/*
 * The event tracker under the report package's name.
 */
package report

import ads.tracking.EventTrackers

object EventReporter {
    val instance get() = EventTrackers.getTracker()
}
