/*
 * Checks ShieldHudElement's colour ramp, hit area, clamping and fade directly. Then, through whole
 * games, it checks which other player a shield break goes to, that a running stun is not
 * restarted, which axe hits count, and how the HUD editor picks, saves and leaves.
 */
package mellanor.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import mellanor.modid.client.hud.ShieldHudElement;

/** The rules the jobs rest on. */
class RulesTest {
    private static final String NONE = "drew no text";

    @Test
    void colourRampRunsGreenYellowRed() {
        // The ramp is linear in two halves, green to yellow then yellow to red, so at 0.75 green
        // is half of 255, truncated to 0x7f.
        assertEquals(0xFF00FF00, ShieldHudElement.lerpColor(0f));
        assertEquals(0xFFFFFF00, ShieldHudElement.lerpColor(0.5f));
        assertEquals(0xFFFF7F00, ShieldHudElement.lerpColor(0.75f));
        assertEquals(0xFFFF0000, ShieldHudElement.lerpColor(1f));
    }

    @Test
    void boxStaysOnScreenAndIsHitOnItsScaledEdges() {
        ShieldHudElement box = new ShieldHudElement(ShieldHudElement.TargetType.PLAYER, 0.5f, 0.5f, 1.5f, 0);
        // Centred at 240,135 with scale 1.5, the box is hit from x 189 to 291 and y 111 to 159,
        // edges included; 188 or 160 misses.
        assertTrue(box.isMouseOver(189, 111, 480, 270) && box.isMouseOver(291, 159, 480, 270));
        assertFalse(box.isMouseOver(188, 135, 480, 270) || box.isMouseOver(240, 160, 480, 270));
        // Positions are clamped to 0..1.
        box.setPosition(-1f, 2f);
        assertEquals(0f, box.getX());
        assertEquals(1f, box.getY());
    }

    @Test
    void fadeOutEndsDrawingDespiteFloatResidue() {
        ShieldHudElement box = new ShieldHudElement(ShieldHudElement.TargetType.ENEMY, 0.5f, 0.5f, 1f, 0);
        box.setVisible(true);
        // Five steps fade the box fully in. Five float steps back out need not land exactly on
        // zero, yet the fifth must still end drawing.
        for (int i = 0; i < 5; i++) box.tickFade();
        box.setVisible(false);
        for (int i = 0; i < 4; i++) box.tickFade();
        assertTrue(box.shouldRender());
        box.tickFade();
        assertFalse(box.shouldRender());
    }

    @Test
    void shieldBreakGoesToTheNearestOtherPlayerWithinThreeBlocks() throws Exception {
        Game game = new Game(null);
        // Neither a break with no one near, nor entity 2 at exactly 3 blocks, nor another sound at
        // its spot starts a timer.
        game.run("join", "sound shield_break 0 0 0", "spawn 3 0 0", "sound shield_break 0 0 0", "sound other 3 0 0");
        assertEquals(NONE, game.frames());
        game.run("spawn 2 0 0", "spawn 1 0 0", "sound shield_break 0 0 0");
        assertTrue(game.frames().contains("\"⛨ 5.0s\""));
        // Entities 3 (2 blocks away) and 4 (1 block away) get one timer, and killing 4 clears it,
        // so it went to the nearest.
        game.run("die 4", "tick 1");
        assertEquals(NONE, game.frames());
    }

    @Test
    void runningEnemyCooldownIsNotRestarted() throws Exception {
        Game game = new Game(null);
        // The second break, 50 ticks in, leaves 2.5s rather than restarting at 5.0s.
        game.run("join", "spawn 1 0 0", "sound shield_break 1 0 0", "tick 50", "sound shield_break 1 0 0");
        assertTrue(game.frames().contains("\"⛨ 2.5s\""));
    }

    @Test
    void onlyAFreshAxeHitOnARaisedShieldCounts() throws Exception {
        Game game = new Game(null);
        // A sword hit, an axe hit before raising the shield, and a lowering 9 ticks after the hit
        // all start nothing.
        game.run("join", "spawn 0 0 1", "shield 2 up", "tick 1", "hold sword", "attack 2", "shield 2 down", "tick 1");
        game.run("hold axe", "attack 2", "shield 2 up", "tick 1", "shield 2 down", "tick 1");
        game.run("shield 2 up", "tick 1", "attack 2", "tick 9", "shield 2 down", "tick 1");
        assertEquals(NONE, game.frames());
        // A lowering 8 ticks after the axe hit still counts.
        game.run("shield 2 up", "tick 1", "attack 2", "tick 8", "shield 2 down", "tick 1");
        assertTrue(game.frames().contains("\"⛨ 4.9s\""));
    }

    @Test
    void dragGrabsThePlayerBoxWhereBoxesOverlapAndSavesOnlyAMove() throws Exception {
        Game game = new Game(null);
        // 240,135 lies in both boxes and grabs the player box; dropped at x 100 it saves 100/480 =
        // 0.20833333, and enemyX stays 0.5.
        game.run("join", "modmenu", "press 240 130 0", "press 240 135 0", "drag 100 200 0", "release 100 200 0");
        assertTrue(game.config().contains("\"playerX\": 0.20833333,"), game.config());
        assertTrue(game.config().contains("\"enemyX\": 0.5,"), game.config());
        // With the file deleted, a press and release without a move, and a release with nothing
        // held, must write nothing.
        Files.delete(game.config);
        game.run("press 100 200 0", "release 100 200 0", "release 100 200 0");
        assertFalse(Files.exists(game.config));
    }

    @Test
    void editorDoneAndEscapeBothSaveAndReturnToConfigScreen() throws Exception {
        Game game = new Game(null);
        // Done at y 250 and escape must each recreate the deleted file with editMode false.
        for (String leave : new String[] {"press 240 250 0", "escape"}) {
            game.run("join", "modmenu", "press 240 130 0");
            Files.delete(game.config);
            assertTrue(game.run(leave).endsWith("screen: Shield Timer Config"));
            assertTrue(game.config().contains("\"editMode\": false"));
        }
    }
}
