// Stand-in for Minecraft's chat texts.
package net.minecraft.network.chat

import net.minecraft.*

typealias MutableComponent = Component

data class Component(val text: String, val style: Style) {
    /**
     * Copies here, whereas Minecraft's changes and returns the same component.
     */
    fun withStyle(style: Style) = copy(style = style)

    companion object { fun literal(text: String) = Component(text, Style.EMPTY) }
}

data class Style(val color: ChatFormatting?) {
    fun withColor(color: ChatFormatting) = copy(color = color)

    companion object { val EMPTY = Style(null) }
}
