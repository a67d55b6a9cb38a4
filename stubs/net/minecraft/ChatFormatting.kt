// Stand-in for Minecraft's chat colours.
package net.minecraft

enum class ChatFormatting { RED }
