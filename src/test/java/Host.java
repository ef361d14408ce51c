/*
 * Shared by every test class. start launches the emulator on its first call and keeps the MIDlet
 * in a static, so every later call and test reuses one running game. get is the one bridge to the
 * event thread, and run, await and current build on it. The key helpers post raw key codes and
 * then wait for an empty task queued behind them. toMenu, choose and toGame use the fields screen
 * and no to reach a screen from wherever the game is.
 */
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

/**
 * Starts the MIDlet in MicroEmulator's headless host, once per JVM, and drives it as the phone
 * does: keys go through the emulator's display to the current canvas, and every read or placement
 * runs on the emulator's event thread, between two frames.
 */
class Host {
	static AboutTimeSanta midlet;
	/**
	 * Incremented by the repaint listener's thread and read by the test thread, hence volatile.
	 */
	static volatile int frames;

	static AboutTimeSanta start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] {"--appclassloader", "system", "AboutTimeSanta"});
			// 1000 tries of 10 ms allow about ten seconds for the MIDlet to become current.
			for (int i = 0; !(MIDletBridge.getCurrentMIDlet() instanceof AboutTimeSanta); i++) {
				assertTrue("the MIDlet did not start", i < 1000);
				Thread.sleep(10);
			}
			midlet = (AboutTimeSanta) MIDletBridge.getCurrentMIDlet();
			// Counts every display repaint; awaitFrames and the menu timing test read the count.
			DeviceImpl.getEmulatorContext().getDisplayComponent().addDisplayRepaintListener(image -> frames++);
		}
		return midlet;
	}

	static <T> T get(Supplier<T> read) throws Exception {
		// The one-element array carries the value out of the lambda. The latch blocks until the
		// event thread has run the read, and the 5-second limit fails the test instead of hanging.
		Object[] result = new Object[1];
		CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(() -> {
			result[0] = read.get();
			done.countDown();
		});
		assertTrue("the event thread did not answer", done.await(5, TimeUnit.SECONDS));
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	static void run(Runnable action) throws Exception {
		get(() -> {
			action.run();
			return null;
		});
	}

	/** Polls the condition, on the event thread, for at most 10 seconds. */
	static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Each poll is its own get, so the condition is always evaluated on the event thread.
		while (!get(condition::getAsBoolean)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void awaitFrames(int count) throws Exception {
		// The target is fixed from the count at call time: with frames at 40 and count 3, the wait
		// ends at 43.
		int end = frames + count;
		await(() -> frames >= end);
	}

	static int code(int gameAction) {
		// Uses the intro canvas's mapping from game action to key code.
		return midlet.intro.getKeyCode(gameAction);
	}

	static void hold(int keyCode) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		// Waits for an empty task queued after the key event.
		run(() -> {});
	}

	static void release(int keyCode) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
		run(() -> {});
	}

	static void press(int keyCode) throws Exception {
		hold(keyCode);
		release(keyCode);
	}

	static Displayable current() throws Exception {
		return get(midlet.display::getCurrent);
	}

	/** Brings the MIDlet to its menu from wherever it is. */
	static void toMenu() throws Exception {
		start();
		Displayable current = current();
		// On the game canvas: a paused game is resumed with -7 first, then -6, the left soft key,
		// opens the menu.
		if (current == midlet.gameCanvas) {
			if (get(() -> midlet.checkPause))
				press(-7);
			press(-6);
		} else if (current instanceof AboutTimeSanta.Gameover || get(() -> midlet.screen != 2)) {
			await(() -> midlet.screen != 0);
			press(code(Canvas.FIRE));
		}
		awaitMenu();
	}

	static void awaitMenu() throws Exception {
		// Requires both the menu state and the intro canvas on display.
		await(() -> midlet.screen == 2 && midlet.display.getCurrent() == midlet.intro);
	}

	static void select(int item) throws Exception {
		// DOWN wraps from item 7 back to 1, so pressing it reaches any item from 1 to 7.
		while (get(() -> midlet.no) != item)
			press(code(Canvas.DOWN));
	}

	static void choose(int item) throws Exception {
		select(item);
		press(code(Canvas.FIRE));
	}

	static void toGame() throws Exception {
		toMenu();
		choose(1);
		await(() -> midlet.display.getCurrent() == midlet.gameCanvas);
	}
}
