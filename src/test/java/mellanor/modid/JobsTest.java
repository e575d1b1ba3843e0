/*
 * Drives a fresh Game for each test through typed console commands and checks the texts drawn in
 * the last frame, the console's reply about the open screen, or the saved config file. Each Game
 * has its own temporary folder and its own class loader, so entity numbers restart: after join,
 * the first spawn is entity 2. Drawing is checked through frames(), which runs five frames so that
 * any fade has finished.
 */
package mellanor.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** One test a job, each in a new game started as a player would start it. */
class JobsTest {

    @Test
    void modLoadsAndSaysHelloUnderItsId() throws Exception {
        // The mod's log line is written to System.err during startup, so err is captured only
        // then; the finally restores it even if startup throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            new Game(null);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString("UTF-8").contains("INFO shieldtimermod - Hello Fabric world!"), log.toString("UTF-8"));
    }

    @Test
    void clientStartBuildsHudFromSavedConfigAndTicksTheTracker() throws Exception {
        // enemyY is missing from the file, so it keeps its default 0.45.
        Game game = new Game("{\"enemyX\": 0.25}");
        // Entity 2 is one block from the player when its shield breaks, and 10 of the 100 stun
        // ticks pass, leaving 4.5s.
        game.run("join", "spawn 1 0 0", "sound shield_break 1 0 0", "tick 10");
        // 4.5 of 5.0s is nine tenths left, so the ramp is past yellow and green is about a fifth
        // of 255 (0x33). For x, enemyX 0.25 of 480 gives 120, less half of the 36-pixel six-glyph
        // text gives 102.
        assertEquals("text \"⛨ 4.5s\" at 102,108 colour ffff3300", game.frames());
    }

    @Test
    void missingEmptyOrBrokenConfigGivesDefaultsWrittenOut() throws Exception {
        // Null leaves no file, "" gives an empty file and {broken is unparsable; each must still
        // end with the defaults saved.
        for (String saved : new String[] {null, "", "{broken"}) {
            Game game = new Game(saved);
            assertTrue(game.config().contains("{\n  \"playerX\": 0.5,\n  \"playerY\": 0.55,"), game.config());
            assertTrue(game.config().contains("\"enemyEnabled\": true"), game.config());
        }
    }

    @Test
    void ownShieldTimerFadesInColouredByTimeLeftAndHidesWithF1() throws Exception {
        Game game = new Game(null);
        game.run("join", "cooldown 100", "tick 40");
        // 60 of 100 ticks are left, so 3.0s shows. The first frame draws at alpha 0x33, a fifth of
        // 255, and frames() reaches ff.
        assertEquals("text \"⛨ 3.0s\" at 222,135 colour 33ffcb00", game.run("frame"));
        assertEquals("text \"⛨ 3.0s\" at 222,135 colour ffffcb00", game.frames());
        // F1 hides the text on the very next frame, without any fade.
        game.run("f1");
        assertEquals("drew no text", game.run("frame"));
    }

    @Test
    void shieldBreakSoundStunsThePlayerBeside() throws Exception {
        Game game = new Game(null);
        game.run("join", "spawn 1 0 0", "sound shield_break 1 0 0");
        assertEquals("text \"⛨ 5.0s\" at 222,108 colour ffff0000", game.frames());
    }

    @Test
    void axeHitOnBlockingPlayerWhoThenLowersTheShieldStunsThem() throws Exception {
        Game game = new Game(null);
        // The stun comes from entity 2 lowering its shield just after the axe hit; one tick later,
        // 4.9s is left.
        game.run("join", "spawn 0 0 2", "shield 2 up", "tick 1", "hold axe", "attack 2", "shield 2 down", "tick 1");
        assertTrue(game.frames().contains("⛨ 4.9s"));
    }

    @Test
    void enemyTimerCountsStunnedShowsLongestAndEndsOnDeathOrTime() throws Exception {
        Game game = new Game(null);
        // Entity 3 breaks 40 ticks after entity 2, so the text shows the count and the longer
        // time, entity 3's 5.0s.
        game.run("join", "spawn 1 0 0", "spawn 0 0 1", "sound shield_break 1 0 0", "tick 40", "sound shield_break 0 0 1");
        assertTrue(game.frames().contains("\"⛨ 2x 5.0s\""));
        // Killing entity 2, which had 3.0s left, leaves entity 3 at 4.9s; 99 more ticks use up its
        // 100.
        game.run("die 2", "tick 1");
        assertTrue(game.frames().contains("\"⛨ 4.9s\""));
        game.run("tick 99");
        assertEquals("drew no text", game.frames());
    }

    @Test
    void configScreenFromModMenuTogglesSavesResetsAndGoesBack() throws Exception {
        Game game = new Game(null);
        assertEquals("screen: Shield Timer Config", game.run("join", "cooldown 100", "modmenu"));
        // Pressing at y 70 turns the player timer off, which hides the running cooldown at once
        // and saves straight away.
        assertEquals("handled; screen: Shield Timer Config", game.run("press 240 70 0"));
        String frame = game.run("frame");
        assertTrue(frame.contains("\"Player Timer: OFF\"") && !frame.contains("⛨"), frame);
        assertTrue(game.config().contains("\"playerEnabled\": false"));
        // Y 100 toggles the enemy timer and y 160 resets, so both end on.
        game.run("press 240 100 0", "press 240 160 0");
        assertTrue(game.run("frame").contains("\"Enemy Timer: ON\""));
        assertTrue(game.config().contains("\"playerEnabled\": true,\n  \"enemyEnabled\": true"));
        // Y 190 goes back to the screen open before Mod Menu, here none, as escape does.
        assertEquals("handled; screen: none", game.run("press 240 190 0"));
        game.run("modmenu");
        assertEquals("screen: none", game.run("escape"));
    }

    @Test
    void hudEditorMovesABoxWithTheLeftButtonAndSavesOnRelease() throws Exception {
        Game game = new Game(null);
        assertEquals("handled; screen: Shield Timer HUD Editor", game.run("join", "modmenu", "press 240 130 0"));
        String frame = game.run("frame");
        // Both labels are centred at x 240: "Player" is 36 pixels wide and starts at 222, and
        // "Enemy" is 30 pixels and starts at 225.
        assertTrue(frame.contains("\"Player\" at 222,119") && frame.contains("\"Enemy\" at 225,92"), frame);
        game.run("press 240 150 0", "drag 300 200 0", "release 300 200 0");
        // The box is saved at the release point as a share of the 480 by 270 GUI: 300/480 = 0.625
        // and 200/270 = 0.7407407.
        assertTrue(game.config().contains("\"playerX\": 0.625,\n  \"playerY\": 0.7407407,"), game.config());
        // Button 1 drags move nothing.
        game.run("press 300 200 1", "drag 100 100 1", "release 100 100 1");
        assertTrue(game.config().contains("\"playerX\": 0.625,"), game.config());
        assertEquals("handled; screen: Shield Timer Config", game.run("press 240 250 0"));
        assertFalse(game.config().contains("\"editMode\": true"));
    }
}
