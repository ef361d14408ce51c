/*
 * Checks the running game through Host, starting each test from a fresh game screen. A test resets
 * Santa with place, sets fields or holds keys on the event thread, and then waits for the game's
 * own frames to change hit, score, life, fall or time. By the test names, hit is 1 for a chimney
 * landing, 2 for a fall and 3 for a crash.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
	AboutTimeSanta m;

	@Before
	public void game() throws Exception {
		Host.toGame();
		m = Host.midlet;
	}

	/** Restarts the run and places Santa, facing right, at scroll x1 and height y1. */
	void place(int x1, int y1) throws Exception {
		// Runs on the event thread, so Init and the new position take effect between two frames
		// rather than partway through one.
		Host.run(() -> {
			m.Init();
			m.dir = 0;
			m.x1 = x1;
			m.y1 = y1;
		});
	}

	@Test
	public void upClimbsRightScrollsAndAChimneyScoresOnce() throws Exception {
		int up = Host.code(Canvas.UP), right = Host.code(Canvas.RIGHT);
		place(0, 40);
		Host.hold(up);
		// Read after UP is held; the wait passes once y1 grows past this value.
		int y1 = Host.get(() -> m.y1);
		Host.await(() -> m.y1 > y1);
		Host.release(up);
		Host.hold(right);
		// While RIGHT is held, x1 must drop below zero.
		Host.await(() -> m.x1 < 0);
		Host.release(right);
		// chimney 0 just under Santa and no other chimney on screen: he lands and rests on it
		place(40, 26);
		Host.run(() -> m.u = 0);
		// The first landing on chimney 0 sets hit to 1 and score to 1.
		Host.await(() -> m.hit == 1 && m.score == 1);
		Host.await(() -> m.hit == 0);
		// Once hit is back to 0, Santa is put at the same height to land on the same chimney
		// again; the score must still be 1.
		Host.run(() -> {
			m.y1 = 26;
			m.u = 0;
		});
		Host.await(() -> m.hit == 1);
		assertEquals(1, (int) Host.get(() -> m.score));
	}

	@Test
	public void rightSoftKeyPausesAndResumes() throws Exception {
		int right = Host.code(Canvas.RIGHT);
		place(0, 80);
		Host.hold(right);
		// -7 is the right soft key; this press pauses while RIGHT stays held, and the snapshot is
		// taken after it.
		Host.press(-7);
		int[] before = Host.get(() -> new int[] {m.time, m.x1});
		Host.awaitFrames(3);
		// Three repaints later, neither time nor x1 may have moved.
		assertArrayEquals(before, Host.get(() -> new int[] {m.time, m.x1}));
		Host.press(-7);
		// A second -7 resumes play, so time advances and, with RIGHT still held, x1 keeps falling.
		Host.await(() -> m.time > before[0] && m.x1 < before[1]);
		Host.release(right);
	}

	@Test
	public void leftSoftKeyOpensTheMenuAndTheGameContinues() throws Exception {
		// resting on chimney 0 with no other chimney on screen
		place(40, 25);
		Host.run(() -> {
			m.score = 3;
			m.life = 4;
		});
		Host.press(-6);
		Host.awaitMenu();
		// Reads -1 unless game is 1, so the time > 0 check below also proves the menu left the
		// game running.
		int time = Host.get(() -> m.game == 1 ? m.time : -1);
		Host.toGame();
		// Returning must keep score and life and never set time back.
		assertTrue(Host.get(() -> m.score == 3 && m.life == 4 && m.time >= time && time > 0));
	}

	/**
	 * Height 4 is the too-low case from the fall test, so with one life left the fall ends the
	 * game on the Gameover screen.
	 */
	void loseLastLife(int score) throws Exception {
		place(0, 4);
		Host.run(() -> {
			m.life = 1;
			m.score = score;
			m.u = 0;
		});
		Host.await(() -> m.display.getCurrent() instanceof AboutTimeSanta.Gameover);
	}

	@Test
	public void gameOverKeepsTheBestScoreAndPlayAgainStartsAfresh() throws Exception {
		// Stores 2 as the best score. Losing with 3 must raise it to 3, and losing later with 1
		// must leave it at 3.
		Host.run(() -> m.HighScore(2));
		loseLastLife(3);
		assertEquals(3, (int) Host.get(() -> (int) m.HighScoreDisplayDB()));
		Host.press(Host.code(Canvas.FIRE));
		Host.awaitMenu();
		Host.toGame();
		// Play again starts over with 5 lives, score 0 and time below 5.
		assertTrue(Host.get(() -> m.life == 5 && m.time < 5 && m.score == 0));
		loseLastLife(1);
		assertEquals(3, (int) Host.get(() -> (int) m.HighScoreDisplayDB()));
	}

	@Test
	public void pineOrPillarCrashesAndTheLifeIsLostAfter15Frames() throws Exception {
		// Both spots end in a crash (hit 3). The life is lost later, after which x1 is back to 0,
		// chimney chx[0] is back to chx1[0] and time has gone on.
		place(-560, 70);
		Host.await(() -> m.hit == 3);
		place(-300, 40);
		Host.await(() -> m.hit == 3);
		int[] before = Host.get(() -> new int[] {m.life, m.time});
		Host.await(() -> m.life == before[0] - 1);
		assertTrue(Host.get(() -> m.hit == 0 && m.x1 == 0 && m.chx[0] == m.chx1[0] && m.time > before[1]));
	}

	@Test
	public void landingTooFastAndFlyingTooLowAreTwoFalls() throws Exception {
		place(25, 29);
		// With y2 at 7, the landing on the chimney is too fast and counts as the first fall.
		Host.run(() -> {
			m.u = 0;
			m.y2 = 7;
		});
		Host.await(() -> m.hit == 2);
		assertEquals(1, (int) Host.get(() -> m.fall));
		place(0, 4);
		Host.run(() -> m.u = 0);
		Host.await(() -> m.hit == 2);
		assertEquals(2, (int) Host.get(() -> m.fall));
	}

	@Test
	public void timeReaching2500EndsTheGame() throws Exception {
		// One below 2500, so the next step of time should end the game.
		Host.run(() -> m.time = 2499);
		Host.await(() -> m.display.getCurrent() instanceof AboutTimeSanta.Gameover);
	}
}
