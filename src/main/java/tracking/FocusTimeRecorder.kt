/*
 * Holds the time at which the tracked activity last gained focus.
 */
package tracking

class FocusTimeRecorder {
    @Volatile
    var lastFocusTime = 0L
}
