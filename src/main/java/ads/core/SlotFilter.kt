/*
 * Asks a preload for at most count of the given slots.
 */
package ads.core

import ads.model.AdSlot

class SlotFilter(val count: Int, val slots: List<AdSlot>)
