/*
 * The app's launch time, stamped by the application at start.
 */
package common

object AppTimes {
    @Volatile
    private var launchTime = 0L

    fun getLaunchTime() = launchTime

    fun setLaunchTime(time: Long) {
        launchTime = time
    }
}
