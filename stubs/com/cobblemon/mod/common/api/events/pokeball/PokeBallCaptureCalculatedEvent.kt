// Stand-in for Cobblemon's capture event.
package com.cobblemon.mod.common.api.events.pokeball

import com.cobblemon.mod.common.*
import com.cobblemon.mod.common.api.pokeball.catching.*
import net.minecraft.world.entity.item.*

class PokeBallCaptureCalculatedEvent(val thrower: Entity, val pokemonEntity: PokemonEntity, val pokeBallEntity: EmptyPokeBallEntity, var result: CaptureContext) {
    fun setCaptureResult(result: CaptureContext) { this.result = result }
}
