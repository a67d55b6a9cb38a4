// Stand-in for Cobblemon: balls, Pokémon and parties.
package com.cobblemon.mod.common

import net.minecraft.server.level.*
import net.minecraft.world.entity.item.*
import net.minecraft.world.item.*

object CobblemonItems {
    val MASTER_BALL = Item("master_ball")
    val ANCIENT_ORIGIN_BALL = Item("ancient_origin_ball")
}

object Cobblemon { val storage = PokemonStoreManager() }

class PokemonStoreManager : HashMap<ServerPlayer, PlayerPartyStore>() {
    fun getParty(player: ServerPlayer) = getOrPut(player) { PlayerPartyStore() }
}

class PlayerPartyStore : ArrayList<Pokemon>() {
    fun toBattleTeam() = map(::BattlePokemon)
}

class BattlePokemon(val originalPokemon: Pokemon)

/**
 * A Pokémon here holds only a level, unlike Cobblemon's.
 */
class Pokemon(val level: Int)

class PokemonEntity(val pokemon: Pokemon)

class PokeBall(private val item: Item) { fun item() = item }

class EmptyPokeBallEntity(level: ServerLevel, position: Vec3, val pokeBall: PokeBall) : Entity(level, position)
