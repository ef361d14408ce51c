/*
 * Follows the start from the loading screen (0, with count rising) to the intro (1, introReady 5)
 * and on to the menu with FIRE. Also checks that loadSound gives null for an absent resource and
 * how hexToBytes reads a string.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
	@Test
	public void loadingScreenTurnsIntoTheIntroAndFireOpensTheMenu() throws Exception {
		AboutTimeSanta m = Host.start();
		Host.await(() -> m.display.getCurrent() == m.intro && m.screen == 0 && m.count > 0);
		Host.await(() -> m.screen == 1 && m.introReady == 5);
		Host.press(Host.code(Canvas.FIRE));
		Host.await(() -> m.screen == 2);
	}

	@Test
	public void loadSoundOfAMissingResourceGivesNull() throws Exception {
		assertNull(AboutTimeSanta.loadSound(Host.start(), "/missing.ott", new byte[200]));
	}

	@Test
	public void hexToBytesReadsPairsOfDigitsAndIgnoresAnOddLastOne() {
		// "1F" is 31, "ff" is -1 as a signed byte, and the lone "7" is dropped.
		assertArrayEquals(new byte[] {31, -1}, AboutTimeSanta.hexToBytes("1Fff7"));
	}
}
