// Stand-in for Minecraft's entities.
package net.minecraft.world.entity.item

import net.minecraft.server.level.*
import net.minecraft.world.item.*

data class Vec3(val x: Double, val y: Double, val z: Double)

/**
 * Position never changes here, unlike Minecraft's entities.
 */
open class Entity(private val level: ServerLevel, private val position: Vec3) {
    fun level() = level

    fun position() = position
}

class ItemEntity(level: ServerLevel, x: Double, y: Double, z: Double, val item: ItemStack) : Entity(level, Vec3(x, y, z))
