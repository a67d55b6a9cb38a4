// Stand-in for NeoForge's config kinds.
package net.neoforged.fml.config

class ModConfig { enum class Type { COMMON } }
