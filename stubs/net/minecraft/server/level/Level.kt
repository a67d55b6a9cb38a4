// Stand-in for Minecraft's world and players.
package net.minecraft.server.level

import java.util.concurrent.*
import net.minecraft.network.chat.*
import net.minecraft.world.entity.item.*

class ServerLevel {
    // A lone executor thread here, in place of Minecraft's server.
    val server = Executors.newSingleThreadExecutor()
    val entities = CopyOnWriteArrayList<ItemEntity>()

    fun addFreshEntity(entity: ItemEntity) = entities.add(entity)
}

class ServerPlayer(level: ServerLevel, val isCreative: Boolean) : Entity(level, Vec3(0.0, 64.0, 0.0)) {
    var actionBarMessage: Component? = null

    fun displayClientMessage(message: Component, actionBar: Boolean) { if (actionBar) actionBarMessage = message }
}
