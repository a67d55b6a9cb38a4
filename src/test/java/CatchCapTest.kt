/*
 * Throws balls through the launcher stubs and checks the level cap of CatchCap's capture
 * subscriber: a throw passes when the wild level is at most catchVariance above a party member's,
 * master and ancient origin balls and non-player throwers pass, creative players need
 * creativeBypass, and a blocked ball is dropped back later.
 */
import com.cobblemon.mod.common.api.*
import com.cobblemon.mod.common.api.events.*
import com.cobblemon.mod.common.api.pokeball.catching.*
import com.github.fenvevel.CatchCap
import net.minecraft.server.level.*
import net.minecraft.world.entity.item.*
import net.minecraft.world.item.*
import org.junit.*
import org.junit.Assert.*

class CatchCapTest {
    companion object {
        @BeforeClass @JvmStatic
        fun load() {
            loadMod()
            // Sets a success before CatchCap's LOWEST subscriber runs.
            CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(Priority.NORMAL) { it.setCaptureResult(CaptureContext(3, true, false)) }
        }
    }

    // JUnit makes a new instance per test, so each test gets its own empty level.
    private val level = ServerLevel()

    // Runs before each test and restores the three keys an earlier test may have changed, because
    // loadConfig merges keys.
    @Before
    fun configure() = loadConfig(mapOf("catchVariance" to 5, "creativeBypass" to false, "returnBalls" to true))

    private fun caught(wildLevel: Int, creative: Boolean = false, ball: String = "poke_ball", thrower: Entity = player(level, creative, listOf(12, 20, 12))) =
        throwBall(thrower, Item(ball), wildLevel).result.isSuccessfulCapture

    @Test
    fun configIsCopiedInOnEveryLoad() {
        // Level 30 passes only if the new variance of 10 is read, as 30 is 10 above the party's
        // 20.
        loadConfig(mapOf("catchVariance" to 10))
        assertTrue(caught(30))
    }

    @Test
    fun capPassesWithinVarianceOfAnyPartyMemberExceptForSomeBallsAndThrowers() {
        assertTrue(caught(25))
        assertFalse(caught(1, thrower = player(level, false, listOf())))
        val player = player(level, false, listOf(20))
        // 26 is 6 above the lone 20, one past variance 5.
        assertEquals(CaptureContext(0, false, false), throwBall(player, Item("poke_ball"), 26).result)
        assertEquals(CatchCap.CATCH_ERROR, player.actionBarMessage)
        assertTrue(caught(100, ball = "master_ball"))
        assertTrue(caught(100, ball = "ancient_origin_ball"))
        assertTrue(caught(100, thrower = Entity(level, Vec3(0.0, 0.0, 0.0))))
    }

    @Test
    fun creativePlayersPassOnlyWithTheBypass() {
        assertFalse(caught(100, creative = true))
        loadConfig(mapOf("creativeBypass" to true))
        assertTrue(caught(100, creative = true))
        assertFalse(caught(100))
    }

    @Test
    fun blockedBallIsDroppedBackOnlyToNonCreativePlayersWithReturnBallsOn() {
        val start = System.nanoTime()
        caught(100, creative = true)
        loadConfig(mapOf("returnBalls" to false))
        caught(100)
        configure()
        caught(100, ball = "great_ball")
        // Dropped last: the level's server runs drops in turn.
        repeat(100) { if (level.entities.isEmpty()) Thread.sleep(50) }
        // The drop is expected at least two seconds after the first throw.
        assertTrue(System.nanoTime() - start >= 2_000_000_000)
        val returned = level.entities.single()
        assertEquals(Item("great_ball"), returned.item.item)
        // The ball returns where its entity landed, not at the player's 0, 64, 0.
        assertEquals(Vec3(3.0, 65.0, 4.0), returned.position())
    }
}
