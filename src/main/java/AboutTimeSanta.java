/*
 * A side-scrolling sled game for one MIDlet: the player flies over rooftops, lands on chimneys to
 * score, and avoids pine trees and snowflake columns until lives or time run out. All state lives
 * in fields of AboutTimeSanta. Three canvases read and change those fields directly: Intro for the
 * loading screen, menu and info pages, GameCanvas for play, and Gameover. A java.util.Timer runs
 * FieldMover every 80 ms; it calls GameCanvas.scroll while screen is 10 and Intro.scroll
 * otherwise, so each resulting paint is one frame that also advances the state. Key handlers only
 * set flags, which the next tick consumes, and the best score is kept as one byte in a record
 * store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet doubles as the shared state object: the nested canvases get it as parent and read and
 * write its fields on both the UI thread and the timer thread.
 */
public class AboutTimeSanta extends MIDlet {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;
	/**
	 * Replaced in startApp together with the timer, because a TimerTask that has already been
	 * scheduled cannot be scheduled again.
	 */
	FieldMover mover = new FieldMover(this);
	java.util.Timer timer = new java.util.Timer();
	/**
	 * One entry per screen row, holding the x of that row's star pixel, or -1 for no star; it is
	 * sized to h in the GameCanvas constructor.
	 */
	int[] stars;
	public Image[] rein = new Image[3];
	public Image[] blast = new Image[3];
	/**
	 * Per-chimney flag, set to 1 once that chimney has scored, so one chimney pass counts only
	 * once; only indices 0 to 2 are used because chx has three entries.
	 */
	public int[] ch = new int[4];
	public Image flake, cld;
	public Image imggameover, imgintro, imgbg, house1, house2;
	public Image pine1, pine2, pine3, chim1, chim2, santa;
	/**
	 * fall picks the crash message (1 landed too fast, 2 too low); time counts game frames up to
	 * 2500; xleft counts frames since LEFT was pressed.
	 */
	public int storyPage, fall, time, xleft;
	/**
	 * Gaps added when a chimney that has scrolled off is moved ahead of the previous one; paint
	 * chooses them by how far the world has scrolled.
	 */
	public int m1, m2, m3;
	// hit: 0 flying, 1 landed on a chimney, 2 fell, 3 crashed
	public int life, lev, blas, vis, hit, dir;
	/**
	 * rei is the reindeer animation frame; stx and sty are the sled's fixed screen position; r and
	 * l are 1 while the key is held, 0 while slowing after release, and 2 when idle.
	 */
	public int rei, stx, sty, bgcnt, l, r;
	public int no, u, gameend, game, introcnt, score;
	/**
	 * x1 and y1 are the world offsets added to every scenery coordinate, so the scenery moves
	 * rather than the sled; x2 and y2 are the horizontal and vertical speeds.
	 */
	public int w, h, x, y, x1, y1, y2, x2;
	Random random = new Random();
	boolean painting = false;
	/**
	 * Counts game frames since the game canvas was entered, capped at 2; GameCanvas.scroll only
	 * auto-pauses once it has reached 2.
	 */
	public int gamePaint;
	public boolean checkPause;
	/**
	 * Live scenery positions in world coordinates, which paint rewrites as objects scroll off and
	 * are recycled ahead.
	 */
	public int[] pinex =
		{
			140, 180, 300
	};
	public int[] piney =
		{
			25, 20, 25
	};
	public int[] flx =
		{
			125, 200, 350
	};
	public int[] fly =
		{
			0, 10, 5
	};
	public int[] hx1 =
		{
			0, 128, 256
	};
	public int[] hy1 =
		{
			90, 90, 90
	};
	public int[] hx2 =
		{
			20, 80, 130, 160
	};
	public int[] hy2 =
		{
			90, 80, 95, 85
	};
	public int[] cldx =
		{
			-50, 0, 35, 75, 120, 150, 190, 225, 260, 310, 360
	};
	public int[] cldy =
		{
			-20, -10, 0, -50, -15, 15, -20, -5, 20, -20, 0
	};
	public int[] chx =
		{
			25, 150, 275
	};
	public int[] chy =
		{
			72, 72, 72
	};
	/**
	 * Starting layout that Init copies back into the live arrays above; nothing in the shown code
	 * writes these copies, so a new life always starts from the same scene.
	 */
	public int[] pinex1 =
		{
			140, 180, 300
	};
	public int[] piney1 =
		{
			25, 20, 25
	};
	public int[] flx1 =
		{
			125, 200, 350
	};
	public int[] fly1 =
		{
			0, 10, 5
	};
	public int[] hx11 =
		{
			0, 128, 256
	};
	public int[] hy11 =
		{
			90, 90, 90
	};
	public int[] hx21 =
		{
			20, 80, 130, 160
	};
	public int[] hy21 =
		{
			90, 80, 95, 85
	};
	public int[] cldx1 =
		{
			-50, 0, 35, 75, 120, 150, 190, 225, 260, 310, 360
	};
	public int[] cldy1 =
		{
			-20, -10, 0, -50, -15, 15, -20, -5, 20, -20, 0
	};
	public int[] chx1 =
		{
			25, 150, 275
	};
	public int[] chy1 =
		{
			72, 72, 72
	};
	/**
	 * Shared scratch buffer for the three loads below; each load copies what it read into its own
	 * array, so later loads do not change earlier sounds, but a tune longer than 200 bytes is cut
	 * off.
	 */
	byte[] soundBuffer = new byte[200];
	/**
	 * Field initializers run before the constructor body, so the tunes are loaded when the MIDlet
	 * is built; a failed load leaves the field null.
	 */
	Sound introSound = loadSound(this, "/intro.ott", soundBuffer);
	Sound landSound = loadSound(this, "/land.ott", soundBuffer);
	Sound overSound = loadSound(this, "/over.ott", soundBuffer);
	public Image bullet, imgmenu, loading, m2w;
	// screen: 0 loading, 1 intro, 2 menu, 3-6 info pages, 7 exit, 10 game
	int screen, count, introReady, selectX, selectY, selectIndex;
	/**
	 * fireKey 1 marks a FIRE press that Intro.scroll has not handled yet; soundState 0 means sound
	 * on and 1 means off.
	 */
	int upKey, downKey, rightKey, leftKey, fireKey, soundState = 0;
	static final String DBNAME = "Test";
	/**
	 * highscorecheck stays true until Gameover has saved a new best for this round, so the record
	 * store is written at most once per game over.
	 */
	public boolean highscorecheck = true;
	public boolean highscoretext = false;

	/**
	 * Intro is built before GameCanvas, so when Intro's constructor runs w and h are still 0;
	 * GameCanvas then sets w, h, the stars array, life and the initial layout.
	 */
	public AboutTimeSanta() {
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
	}

	/**
	 * Full restart after a game over: five lives, the high-score check re-armed, and the scene
	 * reset by Init.
	 */
	public void PlayAgain() {
		highscorecheck = true;
		highscoretext = false;
		life = 5;
		Init();
	}

	/**
	 * A new Gameover is built each time, because its constructor plays the game-over tune and
	 * loads the image.
	 */
	public void End() {
		gameover = new Gameover(this);
		display.setCurrent(gameover);
	}

	/**
	 * Resets the sled, the speeds, the score and the scenery for a new life; life and time are
	 * left alone, so lives and the clock carry over between lives.
	 */
	public void Init() {
		stx = 50;
		sty = 70;
		u = 2;
		r = 2;
		l = 2;
		x = 0;
		y = 0;
		x1 = 0;
		y1 = 70;
		x2 = 0;
		y2 = 0;
		hit = 0;
		vis = 0;
		xleft = 0;
		score = 0;
		for (int i = 0; i < pinex.length; i++) {
			pinex[i] = pinex1[i];
			piney[i] = piney1[i];
		}
		for (int i = 0; i < hx1.length; i++) {
			hx1[i] = hx11[i];
			hy1[i] = hy11[i];
		}
		for (int i = 0; i < hx2.length; i++) {
			hx2[i] = hx21[i];
			hy2[i] = hy21[i];
		}
		for (int i = 0; i < cldx.length; i++) {
			cldx[i] = cldx1[i];
			cldy[i] = cldy1[i];
		}
		for (int i = 0; i < chx.length; i++) {
			// ch is cleared here because chimneys that return to their start positions must be
			// able to score again.
			ch[i] = 0;
			chx[i] = chx1[i];
			chy[i] = chy1[i];
		}
	}

	/**
	 * Turns each pair of hex digits into one byte, high digit first; upper-casing first makes
	 * lowercase input work, for example "1f" becomes "1F", which gives 16*1 + 15 = 31. With an odd
	 * length, the last digit is ignored because the size is length/2.
	 */
	public static byte[] hexToBytes(String hexData) {
		hexData = hexData.toUpperCase();
		int i, j;
		j = 0;
		byte[] data = new byte[hexData.length() / 2];
		// i counts the bytes still to produce, while j walks the characters two at a time, so
		// data[j / 2] is the current byte.
		for (i = hexData.length() / 2; i > 0; i--) {
			if (hexData.charAt(j) >= '0' && hexData.charAt(j) <= '9')
				data[j / 2] = (byte) (16 * (hexData.charAt(j) - '0'));
			else
				data[j / 2] = (byte) (16 * (hexData.charAt(j) - 'A' + 10));
			if (hexData.charAt(j + 1) >= '0' && hexData.charAt(j + 1) <= '9')
				data[j / 2] += hexData.charAt(j + 1) - '0';
			else
				data[j / 2] += hexData.charAt(j + 1) - 'A' + 10;
			j = j + 2;
		}
		return data;
	}

	/**
	 * Makes a tone-format Sound from one read of at most buffer.length bytes of the resource. Any
	 * exception returns null. For an empty resource, read gives -1, so the negative array size
	 * throws and is caught the same way.
	 */
	public static Sound loadSound(MIDlet midlet, String path, byte[] buffer) {
		try {
			DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(path));
			byte[] temp = new byte[dis.read(buffer)];
			System.arraycopy(buffer, 0, temp, 0, temp.length);
			Sound sound = new Sound(temp, Sound.FORMAT_TONE);
			dis.close();
			return sound;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Called on the first game frame only (bgcnt == 1); if any image fails, the exception is
	 * swallowed and that image and the ones after it stay null.
	 */
	public void Load() {
		try {
			imgbg = Image.createImage("/bg.png");
			chim1 = Image.createImage("/chimney1.png");
			chim2 = Image.createImage("/chimney2.png");
			santa = Image.createImage("/santa.png");
			rein[0] = Image.createImage("/rendeer1.png");
			rein[1] = Image.createImage("/rendeer2.png");
			rein[2] = Image.createImage("/rendeer3.png");
			blast[0] = Image.createImage("/blast1.png");
			blast[1] = Image.createImage("/blast2.png");
			blast[2] = Image.createImage("/blast3.png");
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the stored best with newscore by deleting and recreating the store, so the single
	 * new record gets ID 1 again, which is the ID HighScoreDisplayDB reads. The score is stored as
	 * one byte. Record-store errors are ignored and true is always returned.
	 */
	public boolean HighScore(int newscore) {
		RecordStore rs = null;
		byte[] data = new byte[1];
		try {
			rs = RecordStore.openRecordStore(DBNAME, true);
			try {
				data = rs.getRecord(1);
			} catch (InvalidRecordIDException e) {
				data[0] = 0x00;
			}
			rs.closeRecordStore();
			rs = null;
			RecordStore.deleteRecordStore(DBNAME);
			rs = RecordStore.openRecordStore(DBNAME, true);
			data = new byte[1];
			data[0] = (byte) newscore;
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
		}
		return true;
	}

	/**
	 * Returns the stored best score byte, or 0 when the store has no record 1 or cannot be opened;
	 * opening with create set to true makes an empty store the first time.
	 */
	public byte HighScoreDisplayDB() {
		RecordStore rs = null;
		byte[] data = new byte[1];
		try {
			rs = RecordStore.openRecordStore(DBNAME, true);
			try {
				data = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				return data[0];
			} catch (InvalidRecordIDException e) {
				data[0] = 0x00;
				rs.closeRecordStore();
				rs = null;
				return 0;
			}
		} catch (RecordStoreException e) {
			return 0;
		}
	}

	/**
	 * Can run again after a pause, so it reloads the shared images and resets the menu state
	 * before restarting the tick.
	 */
	public void startApp() {
		try {
			bullet = Image.createImage("/AboutTimeSanta.png");
			m2w = Image.createImage("/m2w.png");
			pine1 = Image.createImage("/pine1.png");
			pine2 = Image.createImage("/pine2.png");
			pine3 = Image.createImage("/pine3.png");
			house1 = Image.createImage("/house1.png");
			house2 = Image.createImage("/house.png");
			flake = Image.createImage("/snowflake.png");
			cld = Image.createImage("/cloud.png");
		} catch (Exception e) {
		}
		screen = 0;
		count = 0;
		upKey = 0;
		downKey = 0;
		fireKey = 0;
		soundState = 0;
		selectX = 0;
		selectY = 30;
		selectIndex = 1;
		no = 1;
		// A cancelled Timer cannot take new tasks, and the old task was already scheduled, so both
		// are rebuilt before scheduling.
		timer.cancel();
		mover = new FieldMover(this);
		timer = new java.util.Timer();
		// No initial delay and one tick every 80 ms, so about 12.5 frames a second while paint
		// keeps up.
		timer.schedule(mover, 0, 80);
		display.setCurrent(intro);
	}

	public void pauseApp() {
	}

	/**
	 * Stops the tick so FieldMover no longer drives repaints after exit.
	 */
	public void destroyApp(boolean unconditional) {
		timer.cancel();
	}

	/**
	 * Full-screen play canvas; each paint draws one frame and runs the physics, collisions and hit
	 * handling for that frame.
	 */
	public static class GameCanvas extends FullCanvas {
		private final AboutTimeSanta parent;

		public GameCanvas(AboutTimeSanta midlet) {
			parent = midlet;
			parent.highscorecheck = true;
			parent.highscoretext = false;
			parent.w = getWidth();
			parent.h = getHeight();
			parent.stars = new int[parent.h];
			for (int i = 0; i < parent.h; i++)
				parent.stars[i] = -1;
			parent.life = 5;
			parent.Init();
		}

		/**
		 * Order within a frame: scenery and its recycling, pine and snowflake collisions, sled
		 * sprites, horizontal and vertical motion, chimney landing, hit effects, stars, then the
		 * HUD.
		 */
		public void paint(Graphics g) {
			if (!parent.checkPause) {
				// bgcnt is never reset, so Load runs exactly once, on the first frame.
				parent.bgcnt++;
				if (parent.bgcnt == 1)
					parent.Load();
				// At 80 ms a tick, 2500 frames is about 200 seconds of play; time is held at the
				// cap, and End switches to the game-over screen.
				parent.time++;
				if (parent.time >= 2500) {
					parent.time = 2500;
					parent.End();
				}
				// game 1 marks a game in progress, so the menu offers "Continue2play".
				parent.game = 1;
				DirectGraphics dg = DirectUtils.getDirectGraphics(g);
				g.drawImage(parent.imgbg, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Each cloud is drawn at its world x plus x1; interior clouds that pass -20 on
				// screen move to 30 px after the previous cloud, and the end clouds wrap around at
				// -35.
				for (int i = 0; i < parent.cldx.length; i++) {
					g.drawImage(parent.cld, parent.cldx[i] + parent.x1, parent.cldy[i]
							+ parent.y1, Graphics.TOP | Graphics.LEFT);
					if ((i > 0) && (i < parent.cldx.length - 1) && (parent.cldx[i] + parent.x1 < -20))
						parent.cldx[i] = parent.cldx[i - 1] + 30;
				}
				if ((parent.cldx[0] + parent.x1) < -35)
					parent.cldx[0] = parent.cldx[parent.cldx.length - 1] + 35;
				if ((parent.cldx[parent.cldx.length - 1] + parent.x1) < -35)
					parent.cldx[parent.cldx.length - 1] = parent.cldx[parent.cldx.length - 2] + 35;
				for (int i = 0; i < parent.hx1.length; i++) {
					g.drawImage(parent.house1, parent.hx1[i] + parent.x1, parent.hy1[i] + parent.y1,
							Graphics.TOP | Graphics.LEFT);
				}
				// The three houses form a ring: each one that passes -128 moves to 128 px after
				// the one before it in the order 2, 0, 1, 2.
				if ((parent.hx1[0] + parent.x1) < -128)
					parent.hx1[0] = parent.hx1[2] + 128;
				if ((parent.hx1[1] + parent.x1) < -128)
					parent.hx1[1] = parent.hx1[0] + 128;
				if ((parent.hx1[2] + parent.x1) < -128)
					parent.hx1[2] = parent.hx1[1] + 128;
				for (int i = 0; i < parent.hx2.length; i++) {
					g.drawImage(parent.house2, parent.hx2[i] + parent.x1, parent.hy2[i] + parent.y1,
							Graphics.TOP | Graphics.LEFT);
				}
				if ((parent.hx2[0] + parent.x1) < -50)
					parent.hx2[0] = parent.hx2[3] + 100;
				if ((parent.hx2[1] + parent.x1) < -70)
					parent.hx2[1] = parent.hx2[0] + 80;
				if ((parent.hx2[2] + parent.x1) < -80)
					parent.hx2[2] = parent.hx2[1] + 60;
				if ((parent.hx2[3] + parent.x1) < -80)
					parent.hx2[3] = parent.hx2[2] + 60;
				// Only chimney 0 uses the first chimney image; the other two share the second.
				g.drawImage(parent.chim1, parent.chx[0] + parent.x1, parent.chy[0] + parent.y1,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.chim2, parent.chx[1] + parent.x1, parent.chy[1] + parent.y1,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.chim2, parent.chx[2] + parent.x1, parent.chy[2] + parent.y1,
						Graphics.TOP | Graphics.LEFT);
				// The gaps widen with distance: up to -1000 they are 200, 150, 200; down to -2000
				// they are 200, 200, 250; past -2000 the last values stay. For example, chimney 1
				// recycled at x1 = -1200 goes 200 px after chimney 0.
				if (parent.x1 > -1000) {
					parent.m1 = 200;
					parent.m2 = 150;
					parent.m3 = 200;
				} else if (parent.x1 <= -1000 && parent.x1 > -2000) {
					parent.m1 = 200;
					parent.m2 = 200;
					parent.m3 = 250;
				}
				if ((parent.chx[0] + parent.x1) < -200)
					parent.chx[0] = parent.chx[2] + parent.m1;
				if ((parent.chx[1] + parent.x1) < -200)
					parent.chx[1] = parent.chx[0] + parent.m2;
				if ((parent.chx[2] + parent.x1) < -200)
					parent.chx[2] = parent.chx[1] + parent.m3;
				// Pines appear only once the world has scrolled past 250 px and are pinned 70, 70
				// and 100 px right of their chimneys each frame. A pine counts as hit when its top
				// is above sty + 10 and it lies in a window in front of the sled for the current
				// facing. This test does not require hit == 0.
				if (parent.x1 < -250) {
					parent.pinex[0] = parent.chx[0] + 70;
					parent.piney[0] = 25;
					parent.pinex[1] = parent.chx[1] + 70;
					parent.piney[1] = 20;
					parent.pinex[2] = parent.chx[2] + 100;
					parent.piney[2] = 20;
					for (int i = 0; i < parent.pinex.length; i++) {
						g.drawImage(parent.pine2, parent.pinex[i] + parent.x1, parent.piney[i] + parent.y1,
								Graphics.TOP | Graphics.LEFT);
						if ((parent.piney[i] + parent.y1 < parent.sty + 10)
								&& (((parent.pinex[i] + parent.x1 >= parent.stx - 30)
										&& (parent.pinex[i] + parent.x1 <= parent.stx + 10) && parent.dir == 1) || ((parent.pinex[i]
										+ parent.x1 <= parent.stx + 35)
										&& (parent.pinex[i] + parent.x1 >= parent.stx - 10) && parent.dir == 0))) {
							parent.x2 = 0;
							parent.r = 2;
							parent.hit = 3;
						}
					}
				}
				// Snowflake columns appear past 500 px and are placed relative to the pines. Each
				// column is its base flake plus flakes stacked 20 px apart upward (j = 0 repeats
				// the base). They collide only while flying (hit == 0).
				if (parent.x1 < -500) {
					parent.flx[0] = parent.pinex[0] + 80;
					parent.fly[0] = -5;
					parent.flx[1] = parent.pinex[1] + 100;
					parent.fly[1] = 0;
					parent.flx[2] = parent.pinex[2] - 80;
					parent.fly[2] = 5;
					for (int i = 0; i < parent.flx.length; i++) {
						g.drawImage(parent.flake, parent.flx[i] + parent.x1, parent.fly[i] + parent.y1,
								Graphics.TOP | Graphics.LEFT);
						for (int j = 0; j <= 6; j++) {
							g.drawImage(parent.flake, parent.flx[i] + parent.x1, parent.fly[i] - 20 * j
									+ parent.y1, Graphics.TOP | Graphics.LEFT);
						}
						if ((parent.hit == 0)
								&& (((parent.flx[i] + parent.x1 > parent.stx - 15)
										&& (parent.flx[i] + parent.x1 < parent.stx + 40)
										&& (parent.fly[i] + parent.y1 >= parent.sty - 5) && parent.dir == 0)
								|| ((parent.flx[i] + parent.x1 < parent.stx - 15)
										&& (parent.flx[i] + parent.x1 > parent.stx - 35)
										&& (parent.fly[i] + parent.y1 >= parent.sty - 5) && parent.dir == 1))) {
							parent.x2 = 0;
							parent.r = 2;
							parent.l = 2;
							parent.hit = 3;
						}
					}
				}
				// rei steps 0, 1, 2, 1, 2… while any key is active, so frame 0 shows only before
				// the first move, and the last frame stays when the sled stops.
				if (parent.r == 1 || parent.l == 1 || parent.u == 1) {
					if (parent.rei >= 2) {
						parent.rei = 0;
					}
					parent.rei++;
				}
				// RIGHT sets dir 0, so the sprites are mirrored and the reindeer is drawn 25 px
				// right of Santa; dir 1 draws them unmirrored with the reindeer 12 px to the left.
				if (parent.dir == 0 && parent.vis <= 15) {
					dg.drawImage(parent.santa, parent.stx, parent.sty, Graphics.TOP | Graphics.LEFT,
							DirectGraphics.FLIP_HORIZONTAL);
					dg.drawImage(parent.rein[parent.rei], parent.stx + 25, parent.sty + 3, Graphics.TOP
							| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
				if (parent.dir == 1 && parent.vis <= 15) {
					g.drawImage(parent.santa, parent.stx, parent.sty, Graphics.TOP | Graphics.LEFT);
					g.drawImage(parent.rein[parent.rei], parent.stx - 12, parent.sty + 3, Graphics.TOP
							| Graphics.LEFT);
				}
				// Holding RIGHT raises x2 by 1 each frame and scrolls 2*x2, so 3 frames move 2+4+6
				// = 12 px. After release, x2 counts down and scrolls x2, so x2 = 3 adds 2+1+0 = 3
				// px before r becomes idle again.
				if (parent.r == 1) {
					parent.x2++;
					parent.x1 = parent.x1 - 2 * parent.x2;
				} else if (parent.r == 0) {
					parent.x2--;
					parent.x1 = parent.x1 - parent.x2;
					if (parent.x2 <= 0) {
						parent.r = 2;
					}
				}
				// xleft is raised before the test, so LEFT scrolls back 2 px for 19 frames only;
				// releasing LEFT does not reset xleft, so the warning below stays until RIGHT is
				// pressed or Init runs.
				if (parent.l == 1) {
					parent.xleft++;
					if (parent.xleft < 20) {
						parent.x1 += 2;
					}
				}
				if (parent.xleft >= 30) {
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(255, 255, 255);
					g.drawString("Wrong way!!", parent.w / 2, parent.h / 2 - 15, Graphics.TOP | Graphics.HCENTER);
				}
				// Climbing makes y2 more negative and adds -y2/2 to y1, with integer division
				// toward zero: y2 = -1, -2, -3, -4 raises y1 by 0, 1, 1, 2. The clamp to 80 runs
				// before the step, so one step can go past it.
				if (parent.u == 1) {
					if (parent.y1 >= 80) {
						parent.y1 = 80;
					}
					parent.y2--;
					parent.y1 = parent.y1 - parent.y2 / 2;
				} else if (parent.u == 0) {
					parent.y2++;
					parent.y1 = parent.y1 - parent.y2 / 2;
					if (parent.y1 <= 0) {
						parent.y1 = 0;
					}
				}
				// Flying with y1 under 5 counts as too low; x2 and r are cleared so the scenery
				// stops scrolling during the crash.
				if (parent.y1 < 5 && parent.hit == 0) {
					parent.x2 = 0;
					parent.r = 2;
					parent.fall = 2;
					parent.hit = 2;
				}
				// A landing needs the sled to be falling, the chimney within 15 px of stx, and its
				// top strictly between sty+25 and sty+28. With chy 72 and sty 70, that means y1 of
				// 24 or 25, and a speed y2 under 8 for a soft landing.
				if (parent.hit == 0) {
					for (int i = 0; i < parent.chx.length; i++) {
						if (parent.u == 0) {
							if (((parent.chx[i] + parent.x1 >= parent.stx - 15) && (parent.chx[i] + parent.x1 <= parent.stx
									+ 15))
									&& (parent.chy[i] + parent.y1 < parent.sty + 28)
									&& (parent.chy[i] + parent.y1 > parent.sty + 25)) {
								if (parent.y2 < 8 && parent.y1 >= 5) {
									parent.hit = 1;
									parent.u = 2;
									// Each chimney scores once per pass; the score shown is score
									// * 10.
									if (parent.ch[i] == 0) {
										parent.score = parent.score + 1;
										parent.ch[i] = 1;
									}
								} else {
									parent.hit = 2;
									parent.fall = 1;
								}
							}
							// Clearing the flag once a chimney leaves the left edge lets the
							// recycled chimney score again.
							if (parent.chx[i] + parent.x1 < 0) {
								parent.ch[i] = 0;
							}
						} else if (parent.u == 2) {
							if (((parent.chx[i] + parent.x1 < parent.stx - 15) || (parent.chx[i]
									+ parent.x1 > parent.stx + 15))
									&& (parent.chx[i] + parent.x1 > 0)
									&& (parent.chx[i] + parent.x1 < parent.w)) {
								parent.u = 0;
							}
						}
					}
				}
				// hit 1 shows "Smooth!" for 15 frames, then returns to flying; the landing tune
				// starts on the first of those frames when sound is on.
				if (parent.hit == 1) {
					parent.vis++;
					if (parent.vis >= 15) {
						parent.vis = 0;
						parent.hit = 0;
					}
					if (parent.vis == 1 && parent.soundState == 0) {
						parent.landSound.stop();
						parent.landSound.play(1);
					}
					g.setColor(0x00ffffff);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Smooth!", parent.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
				} else if (parent.hit == 2) {
					g.setColor(0x00ffffff);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					if (parent.fall == 1) {
						g.drawString("Oh!Oh!Oh!", parent.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
						g.drawString("Landed too fast!", parent.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
					} else if (parent.fall == 2) {
						g.drawString("Oh!Oh!Ouch!", parent.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
						g.drawString("We went too low!", parent.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
					}
					parent.vis++;
					parent.sty += 5;
					if (parent.vis >= 15) {
						parent.life--;
						if (parent.life <= 0) {
							parent.End();
						} else {
							parent.Init();
						}
					}
				} else if (parent.hit == 3) {
					g.setColor(0x00ffffff);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("CRASH! I  see stars!", parent.w / 2, 25, Graphics.TOP | Graphics.HCENTER);
					parent.vis++;
					parent.y1 -= 5;
					parent.sty += 5;
					if (parent.vis >= 15) {
						parent.life--;
						if (parent.life <= 0) {
							parent.End();
						} else {
							parent.Init();
						}
					}
					parent.blas++;
					if (parent.blas > 2)
						parent.blas = 0;
					if (parent.dir == 0) {
						g.drawImage(parent.blast[parent.blas], parent.stx + 30, parent.sty + 3, Graphics.TOP
								| Graphics.LEFT);
					} else if (parent.dir == 1) {
						g.drawImage(parent.blast[parent.blas], parent.stx - 25, parent.sty + 3, Graphics.TOP
								| Graphics.LEFT);
					}
				}
				// painting guards the shared star buffer, which Intro.paint also scrolls with the
				// same code.
				if (parent.painting)
					return;
				// Stars move down one row per frame, and a new one enters at row 0. nextInt() %
				// (3w) / 2 falls in about -1.5w to 1.5w, and values of w or more become -1. For w
				// = 128 this is -191 to 191, so roughly a third of new rows get a star that can be
				// seen, and negative x values are drawn off screen.
				for (int i = parent.h - 1; i > 0; i--)
					parent.stars[i] = parent.stars[i - 1];
				parent.stars[0] = (parent.random.nextInt() % (3 * parent.w)) / 2;
				if (parent.stars[0] >= parent.w)
					parent.stars[0] = -1;
				parent.painting = true;
				for (int i = 0; i < parent.h; i++) {
					int x = parent.stars[i];
					if (x == -1)
						continue;
					if (x % 2 == 0)
						g.setColor(0x00ffffff);
					else
						g.setColor(0x00976bfb);
					g.drawLine(x, i, x, i);
				}
				parent.painting = false;
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Score:" + parent.score * 10, 3, 3, Graphics.TOP | Graphics.LEFT);
				g.drawString("Lives:" + parent.life, parent.w - 3, 3, Graphics.TOP | Graphics.RIGHT);
			} else {
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(255, 255, 255);
				g.drawString("PAUSED", parent.w / 2, parent.h / 2 - 5, Graphics.TOP | Graphics.HCENTER);
			}
			// Stopping at 2 means "has painted at least twice", which is all scroll needs before
			// it will auto-pause.
			parent.gamePaint++;
			if (parent.gamePaint >= 2) {
				parent.gamePaint = 2;
			}
		}

		/**
		 * Movement keys act only while flying and not paused. UP zeroes y2 so the climb starts
		 * from rest. RIGHT zeroes x2 and xleft, so each press accelerates from 0 and clears the
		 * "Wrong way!!" count.
		 */
		public void keyPressed(int key) {
			switch (getGameAction(key)) {
			case UP:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.y2 = 0;
					parent.u = 1;
				}
				break;
			case RIGHT:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.xleft = 0;
					parent.x2 = 0;
					parent.dir = 0;
					parent.r = 1;
				}
				break;
			case LEFT:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.dir = 1;
					parent.l = 1;
				}
				break;
			default:
				// Raw key -6 returns to the menu with game still 1, so the menu offers to
				// continue. gamePaint is zeroed so scroll does not auto-pause the hidden canvas.
				if (key == -6 && !parent.checkPause) {
					parent.gamePaint = 0;
					parent.screen = 2;
					parent.display.setCurrent(parent.intro);
				}
				// Raw key -7 toggles pause and works while paused, so the same key resumes.
				if (key == -7) {
					parent.checkPause = !parent.checkPause;
				}
			}
		}

		/**
		 * Releasing UP starts the fall from rest. Releasing RIGHT or LEFT clears both flags, which
		 * starts the slowdown in paint.
		 */
		public void keyReleased(int key) {
			switch (getGameAction(key)) {
			case UP:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.y2 = 0;
					parent.u = 0;
				}
				break;
			case RIGHT:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.l = 0;
					parent.r = 0;
				}
				break;
			case LEFT:
				if (parent.hit == 0 && !parent.checkPause) {
					parent.l = 0;
					parent.r = 0;
				}
				break;
			default:
			}
		}

		/**
		 * Runs on each timer tick during play. If the canvas is hidden after at least two frames,
		 * the game is paused; otherwise a repaint is requested, which also keeps drawing "PAUSED"
		 * while paused.
		 */
		public void scroll() {
			if (!parent.gameCanvas.isShown() && parent.gamePaint == 2) {
				parent.checkPause = true;
			} else {
				repaint();
			}
		}
	}

	/**
	 * Game-over canvas. Its constructor sets gameend 1 and game 0, so the menu shows "Play Again"
	 * and the next start through screen 10 resets the game.
	 */
	public static class Gameover extends FullCanvas {
		private final AboutTimeSanta parent;

		public Gameover(AboutTimeSanta midlet) {
			parent = midlet;
			parent.gamePaint = 0;
			if (parent.soundState == 0) {
				// The landing tune is stopped first so only the game-over tune plays.
				parent.landSound.stop();
				parent.overSound.play(1);
			}
			try {
				parent.imggameover = Image.createImage("/gameover.png");
			} catch (Exception e) {
			}
			parent.gameend = 1;
			parent.game = 0;
		}

		/**
		 * Compares the round's score with the stored best once per game over, saving it only when
		 * higher. The message depends on the frame count: 2000 or more, which includes the 2500
		 * time-out cap, shows the first text.
		 */
		public void paint(Graphics g) {
			if (parent.highscorecheck) {
				if (parent.score > parent.HighScoreDisplayDB()) {
					parent.highscoretext = parent.HighScore(parent.score);
					parent.highscorecheck = false;
				}
			}
			g.setColor(0,0,0);
			g.fillRect(0, 0, parent.w, parent.h);
			g.drawImage(parent.imggameover, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			if (parent.time >= 2000) {
				g.drawString("Good show,but your work", parent.w / 2, 110, Graphics.TOP | Graphics.HCENTER);
				g.drawString("is not done, Santa", parent.w / 2, 120, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString("Uh Oh! Looks like they've", parent.w / 2, 110, Graphics.TOP | Graphics.HCENTER);
				g.drawString("woken up!", parent.w / 2, 120, Graphics.TOP | Graphics.HCENTER);
			}
		}

		/**
		 * FIRE or raw key -6 returns to the menu; the image reference is dropped because the next
		 * Gameover loads it again.
		 */
		public void keyPressed(int key) {
			switch (getGameAction(key)) {
			case FIRE:
				parent.imggameover = null;
				parent.screen = 2;
				parent.display.setCurrent(parent.intro);
				break;
			default:
				if (key == -6) {
					parent.imggameover = null;
					parent.screen = 2;
					parent.display.setCurrent(parent.intro);
				}
			}
		}
	}

	/**
	 * Timer task that routes each 80 ms tick to the scroll of the screen in use; it runs on the
	 * timer thread, and the painting happens later on the UI thread after repaint.
	 */
	static class FieldMover extends java.util.TimerTask {
		private final AboutTimeSanta parent;

		FieldMover(AboutTimeSanta midlet) {
			parent = midlet;
		}

		/**
		 * screen 10 means play, so GameCanvas is ticked; every other screen value ticks Intro.
		 */
		public void run() {
			if (parent.screen == 10) {
				parent.gameCanvas.scroll();
			} else {
				parent.intro.scroll();
			}
		}
	}

	/**
	 * Draws the loading screen, the intro slide, the menu, the info pages, the exit and the
	 * hand-off to play according to screen. Its key handler records the choices, and scroll
	 * applies the screen changes.
	 */
	public static class Intro extends FullCanvas {
		private final AboutTimeSanta parent;
		/**
		 * Built before GameCanvas sets w and h, so the slide starts at (120, 30) and eases toward
		 * (-110, -40).
		 */
		public Intro(AboutTimeSanta midlet) {
			parent = midlet;
			introX = parent.w + 120;
			introY = parent.h + 30;
			introTargetX = -110;
			introTargetY = -40;
			try {
				parent.imgmenu = Image.createImage("/introbg.png");
			} catch (Exception e) {
			}
		}

		int introX;
		int introTargetX;
		int introY;
		int introTargetY;

		/**
		 * count advances once per frame and drives the loading bar.
		 */
		public void paint(Graphics g) {
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			parent.count++;
			if (parent.screen == 0) {
				if (parent.count == 1) {
					try {
						parent.imgintro = Image.createImage("/intro.png");
					} catch (Exception e) {
					}
				}
				g.setColor(255, 0, 0);
				g.fillRect(0, 0, parent.w, parent.h);
				g.setColor(0, 0, 0);
				// The bar grows 5 px per frame; the screen changes when count passes 20, when the
				// bar is 105 px wide and fills the 105 px outline.
				g.fillRect(12, 118, parent.count * 5, 5);
				g.setColor(255, 180, 0);
				g.drawRect(12, 118, 105, 5);
				g.setColor(0x00ffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Brought you by", parent.w / 2, 30, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Kestrelsoft", parent.w / 2, 45, Graphics.TOP | Graphics.HCENTER);
				if (parent.count > 20) {
					parent.screen = 1;
					parent.count = 0;
					parent.introReady = 0;
					parent.introSound.play(1);
				}
			} else if (parent.screen == 1) {
				parent.introcnt++;
				// Each frame moves 1/15 of the remaining distance, rounded toward zero. From 120
				// to -110, the first step is 230/15 = 15 px, and the motion stops once less than
				// 15 px remain.
				introX -= (introX - introTargetX) / 15;
				introY -= (introY - introTargetY) / 15;
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.imgintro, introX, introY, Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
				g.fillRect(39, 162, 105, 8);
				g.setColor(0x00ffffff);
				// introcnt runs 1 to 11 and then wraps to 0, so the red triangle is hidden on
				// counts 5 and 10 and blinks.
				if (parent.introcnt % 5 != 0) {
					dg.fillTriangle(10, 125, 5, 115, 15, 115, 0xffff0000);
				}
				if (parent.introcnt > 10) {
					parent.introcnt = 0;
				}
				// introReady 5 lets the next FIRE leave the intro through the first test in
				// scroll.
				parent.introReady = 5;
			} else if (parent.screen == 2) {
				// The story always reopens on page 0, and the intro image is released since the
				// menu no longer draws it.
				parent.storyPage = 0;
				parent.imgintro = null;
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.m2w, 5, parent.h - 10, Graphics.TOP | Graphics.LEFT);
				// The bullet's y is 30 + 12 per item below the first, and the items are drawn 12
				// px apart from 35, with the item equal to no highlighted.
				g.drawImage(parent.bullet, 10, parent.selectY, Graphics.TOP | Graphics.LEFT);
				g.setColor(0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

				// First menu item: "Continue2play" while a game is in progress, otherwise "Play
				// Again" after a game over, or "Start2play" before the first game.
				if (parent.gameend == 1) {
					if (parent.game == 1) {
						if (parent.no == 1) {
							g.setColor(0xf30a14);
						} else {
							g.setColor(0xffcc00);
						}
						g.drawString("Continue2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					} else {
						if (parent.no == 1) {
							g.setColor(0xf30a14);
						} else {
							g.setColor(0xffcc00);
						}
						g.drawString("Play Again", 30, 35, Graphics.TOP | Graphics.LEFT);
					}
				}
				if (parent.gameend != 1) {
					if (parent.game == 1) {
						if (parent.no == 1) {
							g.setColor(0xf30a14);
						} else {
							g.setColor(0xffcc00);
						}
						g.drawString("Continue2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					} else {
						if (parent.no == 1) {
							g.setColor(0xf30a14);
						} else {
							g.setColor(0xffcc00);
						}
						g.drawString("Start2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					}
				}

				if (parent.no == 2) {
					g.setColor(0xf30a14);
					g.drawString("Game2play", 30, 47, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0xffcc00);
					g.drawString("Game2play", 30, 47, Graphics.TOP | Graphics.LEFT);
				}
				if (parent.no == 3) {
					g.setColor(0xf30a14);
					g.drawString("How2play", 30, 59, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0xffcc00);
					g.drawString("How2play", 30, 59, Graphics.TOP | Graphics.LEFT);
				}
				if (parent.no == 4) {
					g.setColor(0xf30a14);
					if (parent.soundState == 0) {
						g.drawString("Sound(on)", 30, 71, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawString("Sound(off)", 30, 71, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					g.setColor(0xffcc00);
					if (parent.soundState == 0) {
						g.drawString("Sound(on)", 30, 71, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawString("Sound(off)", 30, 71, Graphics.TOP | Graphics.LEFT);
					}
				}
				if (parent.no == 5) {
					g.setColor(0xf30a14);
					g.drawString("Top Score", 30, 83, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0xffcc00);
					g.drawString("Top Score", 30, 83, Graphics.TOP | Graphics.LEFT);
				}
				if (parent.no == 6) {
					g.setColor(0xf30a14);
					g.drawString("About", 30, 95, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0xffcc00);
					g.drawString("About", 30, 95, Graphics.TOP | Graphics.LEFT);
				}
				if (parent.no == 7) {
					g.setColor(0xf30a14);
					g.drawString("Exit", 30, 107, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0xffcc00);
					g.drawString("Exit", 30, 107, Graphics.TOP | Graphics.LEFT);
				}

			} else if (parent.screen == 3) {
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.m2w, 5, parent.h - 10, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				if (parent.storyPage == 0) {
					g.drawString("Game2play ", getWidth() / 2, 35, Graphics.TOP | Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString("Santa Claus is late in", 5, 50, Graphics.TOP | Graphics.LEFT);
					g.drawString("delivering Xmas gifts", 5, 60, Graphics.TOP | Graphics.LEFT);
					g.drawString("this year. Help him", 5, 70, Graphics.TOP | Graphics.LEFT);
					g.drawString("move from one Chimney", 5, 80, Graphics.TOP | Graphics.LEFT);
					g.drawString("to another dropping", 5, 90, Graphics.TOP | Graphics.LEFT);
					dg.fillTriangle(parent.w / 2, 115, parent.w / 2 - 4, 110, parent.w / 2 + 4, 110, 0xffff0000);
				} else if (parent.storyPage == 1) {
					dg.fillTriangle(parent.w / 2, 32, parent.w / 2 - 4, 37, parent.w / 2 + 4, 37, 0xffff0000);
					g.drawString("presents before the kids", 5, 40, Graphics.TOP | Graphics.LEFT);
					g.drawString("wake up. His sled must", 5, 50, Graphics.TOP | Graphics.LEFT);
					g.drawString("avoid the trees and the", 5, 60, Graphics.TOP | Graphics.LEFT);
					g.drawString("snowflake pillars.", 5, 70, Graphics.TOP | Graphics.LEFT);
				}
			} else if (parent.screen == 4) {
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.m2w, 5, parent.h - 10, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("How2play", getWidth() / 2, 35, Graphics.TOP | Graphics.HCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Right or 6: Move Ahead.", 5, 50, Graphics.TOP | Graphics.LEFT);
				g.drawString("Left or 4: Move Back.", 5, 60, Graphics.TOP | Graphics.LEFT);
				g.drawString("Up or 2: Take off or go", 5, 70, Graphics.TOP | Graphics.LEFT);
				g.drawString("higher.", 5, 80, Graphics.TOP | Graphics.LEFT);
				g.drawString("You have 5 lives.", 5, 90, Graphics.TOP | Graphics.LEFT);
			} else if (parent.screen == 5) {
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.m2w, 5, parent.h - 10, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("You Scored:", getWidth() / 2, 50, Graphics.TOP | Graphics.HCENTER);
				g.drawString(parent.HighScoreDisplayDB() * 10 + " Points", getWidth() / 2, 65, Graphics.TOP
						| Graphics.HCENTER);
			} else if (parent.screen == 6) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, parent.w, parent.h);
				g.drawImage(parent.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(parent.m2w, 5, parent.h - 10, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("About", parent.w / 2, 35, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Copyright \u00A9 Kestrelsoft ", 3, 47, Graphics.TOP | Graphics.LEFT);
				g.drawString("Ltd. For any enquiries, ", 3, 57, Graphics.TOP | Graphics.LEFT);
				g.drawString("send an email to ", 3, 67, Graphics.TOP | Graphics.LEFT);
				g.drawString("support@kestrelsoft.example", 3, 77, Graphics.TOP | Graphics.LEFT);
				g.drawString("Visit us at", 3, 87, Graphics.TOP | Graphics.LEFT);
				g.drawString("www.kestrelsoft.example", 3, 97, Graphics.TOP | Graphics.LEFT);
			} else if (parent.screen == 7) {
				parent.destroyApp(false);
				parent.notifyDestroyed();
			} else if (parent.screen == 10) {
				parent.gamePaint = 0;
				if (parent.gameend == 1) {
					parent.time = 0;
					parent.score = 0;
					parent.PlayAgain();
					parent.gameend = 0;
				}
				parent.display.setCurrent(parent.gameCanvas);
			}
			if (parent.painting)
				return;
			for (int i = parent.h - 1; i > 0; i--)
				parent.stars[i] = parent.stars[i - 1];
			parent.stars[0] = (parent.random.nextInt() % (3 * parent.w)) / 2;
			if (parent.stars[0] >= parent.w)
				parent.stars[0] = -1;
			parent.painting = true;
			for (int i = 0; i < parent.h; i++) {
				int x = parent.stars[i];
				if (x == -1)
					continue;
				if (x % 2 == 0)
					g.setColor(0x00ffffff);
				else
					g.setColor(0x00976bfb);
				g.drawLine(x, i, x, i);
			}
			parent.painting = false;
		}

		/**
		 * Consumes a pending FIRE according to screen and the menu choice no. Because no changes
		 * only on the menu, FIRE on an info page always returns to the menu. A press that matches
		 * no branch, for example during loading, stays pending and acts on a later tick.
		 */
		public void scroll() {
			if (parent.fireKey == 1 && parent.introReady == 5) {
				parent.screen = 2;
				parent.introReady = 0;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 1) {
				parent.screen = 10;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 2) {
				parent.screen = 3;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 3 && parent.no == 2) {
				parent.screen = 2;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 3) {
				parent.screen = 4;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 4 && parent.no == 3) {
				parent.screen = 2;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 4 && parent.soundState == 0) {
				parent.soundState = 1;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 4 && parent.soundState == 1) {
				parent.soundState = 0;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 5) {
				parent.screen = 5;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 5 && parent.no == 5) {
				parent.screen = 2;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 6) {
				parent.screen = 6;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 6 && parent.no == 6) {
				parent.screen = 2;
				parent.fireKey = 0;
			} else if (parent.fireKey == 1 && parent.screen == 2 && parent.no == 7) {
				parent.screen = 7;
			}
			repaint();
		}

		/**
		 * On the menu, UP and DOWN move the choice and the bullet by 12 px, wrapping between items
		 * 1 and 7 (bullet y 30 and 102 = 30 + 6*12). On the story page they switch between pages 0
		 * and 1.
		 */
		public void keyPressed(int key) {
			switch (getGameAction(key)) {
			case UP:
				if (parent.screen == 2) {
					if (parent.selectIndex > 1) {
						parent.selectIndex--;
						parent.selectY -= 12;
					}
					if (parent.selectIndex <= 1) {
						parent.selectIndex = 1;
					}
					parent.no--;
					if (parent.no < 1) {
						parent.fireKey = 0;
						parent.selectY = 102;
						parent.selectIndex = 7;
						parent.no = 7;
					}
				}
				if (parent.screen == 3) {
					parent.storyPage--;
					if (parent.storyPage <= 0) {
						parent.storyPage = 0;
					}
				}
				break;
			case DOWN:
				if (parent.screen == 2) {
					if (parent.selectIndex <= 6) {
						parent.selectIndex++;
						parent.selectY += 12;
					}
					parent.no++;
					if (parent.no > 7) {
						parent.fireKey = 0;
						parent.selectY = 30;
						parent.selectIndex = 1;
						parent.no = 1;
					}
				}
				if (parent.screen == 3) {
					parent.storyPage++;
					if (parent.storyPage >= 1) {
						parent.storyPage = 1;
					}
				}
				break;
			// FIRE and raw key -6 only record a press; it is not applied until scroll handles it.
			case FIRE:
				if (parent.fireKey == 0) {
					parent.fireKey = 1;
				}
				break;
			default:
				if (key == -6 && parent.fireKey == 0) {
					parent.fireKey = 1;
				}
			}
		}
	}
}
