// Stand-in for Cobblemon's events, highest priority first.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.*
import com.cobblemon.mod.common.api.events.pokeball.*

object CobblemonEvents {
    val POKE_BALL_CAPTURE_CALCULATED = EventObservable<PokeBallCaptureCalculatedEvent>()
}

class EventObservable<T> {
    private val subscribers = mutableListOf<Pair<Priority, (T) -> Unit>>()

    /**
     * Gives back no subscription to cancel, unlike Cobblemon's subscribe.
     */
    fun subscribe(priority: Priority, handler: (T) -> Unit) { subscribers += priority to handler }

    fun emit(event: T) = subscribers.sortedBy { it.first }.forEach { it.second(event) }
}
