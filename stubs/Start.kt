// Launcher for the hosts' part: loads the mod as NeoForge would, throws a ball as Cobblemon would.
import com.cobblemon.mod.common.*
import com.cobblemon.mod.common.api.events.*
import com.cobblemon.mod.common.api.events.pokeball.*
import com.cobblemon.mod.common.api.pokeball.catching.*
import com.github.fenvevel.CatchCap
import net.minecraft.server.level.*
import net.minecraft.world.entity.item.*
import net.minecraft.world.item.*
import net.neoforged.bus.api.*
import net.neoforged.fml.*
import net.neoforged.fml.event.config.*
import net.neoforged.fml.event.lifecycle.*

val modBus = BusBuilder.builder().build()
val modContainer = ModContainer()

fun loadMod() {
    CatchCap(modBus, modContainer)
    val file = java.io.File("config/catchcap-common.toml")
    // Only flat key = value lines are read, as ints or strict booleans, whereas NeoForge parses
    // the file as TOML.
    val lines = if (file.exists()) file.readLines().map { it.split("=").map(String::trim) } else listOf()
    loadConfig(lines.filter { it.size == 2 }.associate { (key, value) -> key to (value.toIntOrNull() ?: value.toBooleanStrictOrNull()) })
    modBus.post(FMLCommonSetupEvent())
}

fun loadConfig(values: Map<String, Any?>) {
    modContainer.config.values += values
    modBus.post(ModConfigEvent())
}

fun player(level: ServerLevel, creative: Boolean, partyLevels: List<Int>) =
    ServerPlayer(level, creative).also { Cobblemon.storage.getParty(it) += partyLevels.map(::Pokemon) }

fun throwBall(thrower: Entity, ball: Item, wildLevel: Int) = PokeBallCaptureCalculatedEvent(
    thrower,
    PokemonEntity(Pokemon(wildLevel)),
    EmptyPokeBallEntity(thrower.level(), Vec3(3.0, 65.0, 4.0), PokeBall(ball)),
    CaptureContext(3, true, false)
).also(CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED::emit)

fun main(args: Array<String>) {
    loadMod()
    val player = player(ServerLevel(), args[2].toBooleanStrict(), args.drop(3).map(String::toInt))
    println("result: ${throwBall(player, Item(args[1]), args[0].toInt()).result}")
    println("message: ${player.actionBarMessage ?: "none"}")
    Thread.sleep(3000)
    player.level().entities.forEach { println("dropped: ${it.item.item} at ${it.position()}") }
    player.level().server.shutdown()
}
