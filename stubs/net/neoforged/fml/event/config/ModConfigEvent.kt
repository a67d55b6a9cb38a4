// Stand-in for NeoForge's config event.
package net.neoforged.fml.event.config

import net.neoforged.bus.api.*

class ModConfigEvent : Event()
