/*
 * Starts the load of one slot's ad; MainThreadContinuation runs it on the main thread.
 */
package ads.core

import ads.model.AdSlot

class SlotMainContinuation(private val slot: AdSlot) {
    fun run() = slot.ad.load()
}
