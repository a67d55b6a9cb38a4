// Stand-in for NeoForge's setup event.
package net.neoforged.fml.event.lifecycle

import net.neoforged.bus.api.*

class FMLCommonSetupEvent : Event()
