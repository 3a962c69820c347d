package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dralatec.pub.GCanvas;

/**
 * The rank ladder through STA as the start runs it: the map's first visit, a rank game
 * against the level's computer and the count-up after it; then the thresholds of the three tiers.
 * (A rank game left unfinished and resumed after a restart is ProgressTest's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankTest {
	@Before
	public void toMenu() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GCanvas.gs.MM_Unlock[0] = true;
	}

	/** From the map, the current star (level % 9), a game ended by the debug key, back on the map after the count-up. */
	static void playAndEnd(int key) throws Exception {
		play(key);
		Start.run("wait 90");
		assertEquals(10, GSPlay.mode);
	}

	/** From the map, the current star, a game ended by the debug key, its result screen left. */
	static void play(int key) throws Exception {
		int[] star = XiangqiConfig.AnimalPointer_Pos[GameMain.DWLevel / 9][GameMain.DWLevel % 9];
		Start.run("wait 1;tap " + star[0] + " " + star[1] + ";wait 60"); // a frame draws the stars of a level set in code
		GameTest.settle();
		Start.run("tap 240 60;wait 3;key " + key + ";" + GameTest.END);
		PianJuTest.leaveResult(key == 60 ? "tap 75 760" : "tap 400 760");
	}

	@Test
	public void mapRankGameAndCountUp() throws Exception {
		Start.run("tap 300 90;wait 20");
		assertEquals(10, GSPlay.mode);
		Start.run("tap 460 300;wait 5;tap 460 300;wait 5;tap 460 300;wait 60"); // the guide's words, then 90 experience: level 1
		assertEquals(1, GameMain.DWLevel);
		assertEquals(90, GameMain.DWExper);
		Start.run("tap 220 415;wait 60");
		GameTest.settle();
		assertEquals(6, GSPlay.mode);
		assertEquals(0, (int) GameTest.get(GSPlay.gmain, "Level")); // the level's computer
		Start.run("tap 240 60;wait 3");
		GameTest.move(6, 4, 5, 4);
		Start.run("key 60;" + GameTest.END);
		PianJuTest.leaveResult();
		assertEquals(10, GSPlay.mode);
		assertEquals(10, GameMain.Tael);
		Start.run("wait 90;tap 460 300;wait 10"); // 120 of 100: level 2, and PianJu 2 is won
		assertEquals(120, GameMain.DWExper);
		assertEquals(2, GameMain.DWLevel);
		assertTrue(GSPlay.gmain.UnlockMJ[2]);
		GCanvas.LoadRMS();
		assertEquals(2, GCanvas.readRMSValue(17073, 0));
		assertEquals(1, GCanvas.readRMSValue(17393, 2));
	}

	@Test
	public void tiersCountExperienceTokensAndStreaks() throws Exception {
		GameMain.DWLevel = 8;
		GameMain.DWExper = 1590;
		Start.run("tap 300 90;wait 20");
		play(60); // 1620 of 1600: the first map slides out with its stars' icons, then the second, counting tokens
		for (int i = 0; i < 90 && (int) GameTest.get(GSPlay.gmain, "iCountDW") != 1002; i++) {
			Start.frames(1);
		}
		int[] star = XiangqiConfig.AnimalPointer_Pos[0][1]; // its star 1 unlocks a PianJu
		int x = star[0] + (int) GameTest.get(GSPlay.gmain, "XOffset");
		int unlocking = GSPlay.binDuanwei.loadRawTemp(22).getBitMap().getPixel(18, 18);
		assertEquals(unlocking, Start.screen.getPixel(x, star[1]));
		Start.run("wait 90");
		assertEquals(10, GSPlay.mode);
		assertEquals(9, GameMain.DWLevel);
		playAndEnd(61); // a loss takes a token, never below none
		assertEquals(0, GameMain.DWToken);
		assertEquals(9, GameMain.DWLevel);
		GameMain.DWToken = 1;
		playAndEnd(60);
		assertEquals(10, GameMain.DWLevel);
		assertEquals(2, GameMain.DWToken);
		assertEquals(10 + 1 + 10, GameMain.Tael);

		GameMain.DWLevel = 18; // the third map counts the streak, which a loss ends
		GameMain.DWwinComb = 1;
		playAndEnd(61);
		assertEquals(0, GameMain.DWwinComb);
		assertEquals(18, GameMain.DWLevel);
		playAndEnd(60);
		playAndEnd(60);
		assertEquals(19, GameMain.DWLevel);
		assertEquals(0, GameMain.DWwinComb);
	}
}
