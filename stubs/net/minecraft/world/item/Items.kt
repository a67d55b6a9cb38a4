// Stand-in for Minecraft's items.
package net.minecraft.world.item

data class Item(val name: String)

class ItemStack(val item: Item)
