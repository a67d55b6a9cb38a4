// Stand-in for NeoForge's mod container.
package net.neoforged.fml

import net.neoforged.fml.config.*
import net.neoforged.neoforge.common.*

class ModContainer {
    lateinit var config: ModConfigSpec

    // The type is ignored and only the last spec is kept, unlike NeoForge.
    fun registerConfig(type: ModConfig.Type, spec: ModConfigSpec) { config = spec }
}
