/*
 * Enforces a level cap on Pokémon captures. A Cobblemon capture-calculated listener overrides the
 * result with a failure when the target is too strong for the thrower's party. The config spec is
 * built once in the companion object, and it is registered during construction. Each config load
 * copies its values into plain fields, which the handler reads. The handler is subscribed during
 * common setup, so it cannot fire before then. A blocked throw can give the ball back two seconds
 * later through a background scheduler that hands the spawn to the server thread.
 */
package com.github.fenvevel

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.Style
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.fml.event.config.ModConfigEvent
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.neoforge.common.ModConfigSpec

import org.apache.logging.log4j.Level
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

@Mod(CatchCap.ID)
class CatchCap(modEventBus: IEventBus, modContainer: ModContainer) {
    companion object {
        private val BUILDER = ModConfigSpec.Builder()

        /**
         * The thread is a daemon, so this scheduler never keeps the JVM alive at shutdown.
         */
        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

        /**
         * Allowed range is 0 to 100, with a default of 5.
         */
        private val CAP_VARIANCE: ModConfigSpec.IntValue = BUILDER
            .comment("The amount of levels a pokemon should be allowed to be above the party's highest level")
            .defineInRange("catchVariance", 5, 0, 100)

        private val CREATIVE_BYPASS: ModConfigSpec.BooleanValue = BUILDER
            .comment("Whether creative mode should allow players to bypass the catch cap")
            .define("creativeBypass", false)

        private val RETURN_BALLS: ModConfigSpec.BooleanValue = BUILDER
            .comment("Whether the player's thrown ball should be returned on a failed capture")
            .define("returnBalls", true)

        /**
         * Building the spec here means all three options above must be defined before this line
         * runs.
         */
        val CONFIG: ModConfigSpec = BUILDER.build()
        const val ID = "catchcap"
        val CATCH_ERROR: MutableComponent = Component.literal("Your party isn't strong enough to catch this.").withStyle(
            Style.EMPTY.withColor(
                ChatFormatting.RED
            )
        )
        val FAIL: CaptureContext = CaptureContext(0, false, false)

        val LOGGER: Logger = LogManager.getLogger(ID)

        /**
         * These hold placeholders until the first config load overwrites them from the spec, so
         * before that catchVariance is 0 rather than 5.
         */
        var catchVariance: Int = 0
        var creativeBypass: Boolean = false
        var returnBall: Boolean = true
    }

    init {
        LOGGER.log(Level.INFO, "Initializing Mod: $ID")
        // Every config event refreshes the cached fields, including reloads.
        modEventBus.addListener<ModConfigEvent> { event: ModConfigEvent -> this.onConfigLoad(event) }
        modEventBus.addListener<FMLCommonSetupEvent> { event: FMLCommonSetupEvent -> this.onCommonSetup(event) }
        modContainer.registerConfig(ModConfig.Type.COMMON, CONFIG)
    }

    private fun onConfigLoad(event: ModConfigEvent){
        catchVariance = CAP_VARIANCE.get()
        creativeBypass = CREATIVE_BYPASS.get()
        returnBall = RETURN_BALLS.get()
    }

    fun onCatch(event: PokeBallCaptureCalculatedEvent) {
        if (event.thrower !is ServerPlayer) return

        // The ServerLevel is captured now for use by the delayed ball-return task.
        val serverLevel = event.thrower.level() as? ServerLevel ?: return

        // Master Balls and Ancient Origin Balls skip the cap entirely.
        if (event.pokeBallEntity.pokeBall.item() == CobblemonItems.MASTER_BALL) {
            return
        }

        if (event.pokeBallEntity.pokeBall.item() == CobblemonItems.ANCIENT_ORIGIN_BALL) {
            return
        }

        val pokeLevel = event.pokemonEntity.pokemon.level
        val party = Cobblemon.storage.getParty(event.thrower as ServerPlayer)
        val creativeCanBypass = (event.thrower  as ServerPlayer).isCreative && creativeBypass

        var canCatch = false
        // One qualifying member is enough. With variance 5, a level 30 member allows targets up to
        // level 35 and blocks level 36. An empty team leaves canCatch false, so the throw is
        // blocked.
        for (battlePokemon in party.toBattleTeam()) {
            if (battlePokemon.originalPokemon.level + catchVariance >= pokeLevel) {
                canCatch = true
            }
        }

        if (!canCatch && !creativeCanBypass){
            LOGGER.log(Level.TRACE, "Attempting to stop Capture")
            (event.thrower as ServerPlayer).displayClientMessage(CATCH_ERROR, true)
            // FAIL is one shared CaptureContext used for every blocked throw.
            event.setCaptureResult(FAIL)
            if(returnBall){
                if (!(event.thrower as ServerPlayer).isCreative){
                    // The ball's position is read now, while the thrown entity still exists.
                    // Creative players get nothing back.
                    val returnedBall: ItemEntity = ItemEntity(
                        event.pokeBallEntity.level(),
                        event.pokeBallEntity.position().x,
                        event.pokeBallEntity.position().y,
                        event.pokeBallEntity.position().z,
                        ItemStack(event.pokeBallEntity.pokeBall.item())
                    )
                    // Spawn the ball back after a short delay, on the server thread
                    scheduler.schedule( Runnable {
                        // Entity spawning is handed to the server thread, since this runnable
                        // executes on the scheduler thread.
                        serverLevel.server.execute { LOGGER.log(Level.TRACE, "Returning Ball"); serverLevel.addFreshEntity(returnedBall) }
                    }, 2, TimeUnit.SECONDS)
                }
            }
        }
    }

    fun onCommonSetup(event: FMLCommonSetupEvent){
        LOGGER.log(Level.INFO, "Initializing Common Components...")
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(Priority.LOWEST, ::onCatch)
    }
}
