/*
 * Chooses menu item 7 and waits about ten seconds for the emulator to stop reporting the game
 * MIDlet as current.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitDestroysTheMidlet() throws Exception {
		Host.toMenu();
		Host.choose(7);
		for (int i = 0; MIDletBridge.getCurrentMIDlet() == Host.midlet; i++) {
			assertTrue("the MIDlet is still current", i < 1000);
			Thread.sleep(10);
		}
	}
}
