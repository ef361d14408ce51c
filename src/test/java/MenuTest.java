/*
 * Each test starts at the menu and checks the selection fields no and selectY. It also checks that
 * items 2, 3, 5 and 6 open screens 3 to 6 and that FIRE brings each back to screen 2. Item 4
 * toggles soundState, and a pause and restart of the app must not speed up the menu's ticking.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest {
	AboutTimeSanta m;

	@Before
	public void menu() throws Exception {
		Host.toMenu();
		m = Host.midlet;
	}

	int[] selection() throws Exception {
		return Host.get(() -> new int[] {m.no, m.selectY});
	}

	@Test
	public void downAndUpMoveTheSelectionAndWrap() throws Exception {
		Host.select(1);
		Host.press(Host.code(Canvas.DOWN));
		// selectY is 30 + 12 × (no − 1): item 2 gives 42, item 7 gives 102.
		assertArrayEquals(new int[] {2, 42}, selection());
		Host.press(Host.code(Canvas.UP));
		Host.press(Host.code(Canvas.UP));
		// From item 2, the first UP reaches 1 and the second wraps to 7.
		assertArrayEquals(new int[] {7, 102}, selection());
		Host.press(Host.code(Canvas.DOWN));
		assertArrayEquals(new int[] {1, 30}, selection());
	}

	void open(int item, int screen) throws Exception {
		Host.choose(item);
		Host.await(() -> m.screen == screen);
	}

	void fireReturns() throws Exception {
		Host.press(Host.code(Canvas.FIRE));
		Host.await(() -> m.screen == 2);
	}

	@Test
	public void game2playShowsTwoPagesAndFireReturns() throws Exception {
		open(2, 3);
		Host.press(Host.code(Canvas.DOWN));
		// DOWN turns to the second page, storyPage 1.
		assertEquals(1, (int) Host.get(() -> m.storyPage));
		fireReturns();
	}

	@Test
	public void how2playOpensAndFireReturns() throws Exception {
		open(3, 4);
		fireReturns();
	}

	@Test
	public void soundItemTurnsTheSoundOffAndOn() throws Exception {
		Host.choose(4);
		// Item 4 stays selected, so the next FIRE turns the sound back on.
		Host.await(() -> m.soundState == 1);
		Host.press(Host.code(Canvas.FIRE));
		Host.await(() -> m.soundState == 0);
	}

	@Test
	public void topScoreShowsTheStoredScoreAndFireReturns() throws Exception {
		// Stored before the screen opens, so the Top Score screen shows 7.
		Host.run(() -> m.HighScore(7));
		open(5, 5);
		assertEquals(7, (int) Host.get(() -> (int) m.HighScoreDisplayDB()));
		fireReturns();
	}

	@Test
	public void aboutOpensAndFireReturns() throws Exception {
		open(6, 6);
		fireReturns();
	}

	@Test
	public void afterAPauseTheMenuStillTicksEvery80Ms() throws Exception {
		MIDletAccess host = MIDletBridge.getMIDletAccess();
		// Pauses and restarts the running MIDlet through the emulator's access, as when the phone
		// interrupts it.
		host.pauseApp();
		host.startApp();
		Host.toMenu();
		int start = Host.frames;
		// 1600 ms at one tick per 80 ms is 20 ticks.
		Thread.sleep(1600);
		// 20 ticks repaint the menu 20 times; a second timer would make it about 40.
		assertTrue(Host.frames - start + " frames", Host.frames - start < 30);
	}
}
