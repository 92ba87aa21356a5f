/*
 * Drives the whole game under Robolectric through Screen: each test builds a fresh activity, steps
 * frames, taps points and reads or writes GameView's private fields by name to set up positions,
 * scores and clocks. Sounds are checked through the SoundPool shadow, music through the
 * MediaPlayer's playing state. Many tests depend on play() tapping START and waiting one second,
 * and on inside() placing a thing so one frame of its own movement lands it in the chopper.
 */
package monster.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.time.Duration;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.maru.mrd.astawall.MrdAstaWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Screen screen = new Screen();
	private final GameView game = screen.game;

	private int get(String field) {
		// Field names are looked up at run time, so renaming a GameView field breaks these tests
		// only when they run.
		return ReflectionHelpers.getField(game, field);
	}

	private void set(String field, int value) {
		ReflectionHelpers.setField(game, field, value);
	}

	private static boolean played(int sound) {
		// The shadow records plays by raw resource id, not by the pool's sample id, which is why
		// tests pass R.raw values.
		return shadowOf(Sounds.pool).wasResourcePlayed(sound);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps START, then lets the first second pass, during which the cloud is held back. */
	private void play() {
		screen.frame();
		// The point 400,240 lies inside START, which spans x 300-500 and y 200-280.
		screen.tap(400, 240);
		idle(1000);
		screen.frame();
	}

	/** Puts the thing whose fields start with name just inside the chopper for the next frame. */
	private void inside(String name, int vx) {
		set(name + "X", get("playerX") + 1 - vx);
		set(name + "Y", get("playerY") + 1);
	}

	@Test
	public void launchLaysTheOverlaysOverGameViewAndRedrawsIt() throws Exception {
		ViewGroup content = screen.activity.findViewById(android.R.id.content);
		// GameView is child 0; the four overlays follow at 1-4 in the order of the gravities
		// below.
		assertEquals(5, content.getChildCount());
		int[] gravities = {Gravity.BOTTOM | Gravity.LEFT, Gravity.LEFT | Gravity.CENTER_VERTICAL,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.RIGHT};
		for (int i = 0; i < 4; i++) {
			FrameLayout.LayoutParams params =
					(FrameLayout.LayoutParams) content.getChildAt(i + 1).getLayoutParams();
			assertEquals(gravities[i], params.gravity);
		}
		assertNotNull(screen.activity.findViewById(R.id.ssss));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.activity.getRequestedOrientation());
		assertTrue(screen.activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

		shadowOf(game).clearWasInvalidated();
		// Sleeping real time and then draining the looper gives the redraw loop a chance to post
		// its invalidation.
		Thread.sleep(200);
		idle(0);
		assertTrue(shadowOf(game).wasInvalidated());

		screen.controller.pause().stop().destroy();
		idle(0);
		shadowOf(game).clearWasInvalidated();
		Thread.sleep(200);
		idle(0);
		// After destroy the same wait brings no redraw, so the loop ends with the activity.
		assertFalse(shadowOf(game).wasInvalidated());
	}

	@Test
	public void startScreenStartsPlayOnTheButtonOnly() {
		screen.frame();
		assertTrue(screen.texts.contains("Best score:0"));
		// A tap off the button plays tati but leaves the start screen up, and the music stays off.
		screen.tap(10, 10);
		assertEquals(GameView.GAME_START, game.getGameState());
		assertTrue(played(R.raw.tati));
		assertFalse(Sounds.bgm.isPlaying());

		screen.tap(400, 240);
		assertEquals(GameView.GAME_PLAY, game.getGameState());
		assertTrue(Sounds.bgm.isPlaying());
		assertTrue(played(R.raw.hya));
	}

	@Test
	public void playScrollsTheCloudAndTheChopperRisesOnATapAndFalls() {
		play();
		int cloudX = get("cloudX");
		for (int i = 0; i < 10; i++) {
			screen.frame();
		}
		// The cloud moves 12 pixels a frame, so ten frames take it 120 to the left.
		assertEquals(cloudX - 120, get("cloudX"));
		assertTrue(screen.texts.contains("score 0"));
		assertTrue(screen.texts.contains("GOAL 989time"));

		int before = get("playerY");
		screen.tap(400, 240);
		screen.frame();
		screen.frame();
		int risen = get("playerY");
		assertTrue(risen < before);
		for (int i = 0; i < 30; i++) {
			screen.frame();
		}
		assertTrue(get("playerY") > risen);
		set("playerY", game.getHeight() - 10);
		// Pushed below the bottom, the chopper is clamped so its first image's lower edge meets
		// the view's bottom.
		screen.frame();
		Bitmap chopper = ((Bitmap[]) ReflectionHelpers.getField(game, "player"))[0];
		assertEquals(game.getHeight() - chopper.getHeight(), get("playerY"));
	}

	@Test
	public void eachItemInsideTheChopperAddsItsPointsAndEffects() {
		play();
		String[] items = {"energy", "ai", "oo", "gg"};
		int[] speeds = {-30, -15, -18, -16};
		int[] points = {220, 400, 750, 1750};
		int[][] sounds = {{R.raw.se}, {R.raw.sese}, {R.raw.kk, R.raw.get}, {R.raw.unya, R.raw.get2}};
		for (int i = 0; i < items.length; i++) {
			int score = get("score");
			// With playerX at 100 and energy's speed -30, energy is set to x 131 and its move this
			// frame takes it to 101, one pixel inside.
			inside(items[i], speeds[i]);
			screen.frame();
			// Once, with the items before it still on screen, and only this item respawns.
			assertEquals(score + points[i], get("score"));
			assertTrue(get(items[i] + "X") > 800);
			for (int sound : sounds[i]) {
				assertTrue(played(sound));
			}
		}
	}

	/** Ends play on the cloud with the given score and draws the over screen. */
	private void overOnTheCloud(int score) {
		play();
		set("score", score);
		inside("cloud", -12);
		// The first frame brings the cloud into the chopper; the second draws with the state that
		// left.
		screen.frame();
		screen.frame();
	}

	@Test
	public void theCloudEndsTheGameAndRetryReturnsToTheStartScreen() {
		overOnTheCloud(500);
		assertEquals(GameView.GAME_OVER, game.getGameState());
		assertFalse(Sounds.bgm.isPlaying());
		assertTrue(played(R.raw.gameover));
		assertEquals(500, PlayLog.lastScore());
		assertTrue(screen.texts.contains("score:500"));

		screen.tap(10, 10);
		assertEquals(GameView.GAME_OVER, game.getGameState());
		assertTrue(played(R.raw.rere));
		// 300,250 lies inside RETRY, x 200-400 and y 214-294.
		screen.tap(300, 250);
		assertEquals(GameView.GAME_START, game.getGameState());
		assertTrue(played(R.raw.ariga));
		screen.frame();
		assertEquals(0, get("score"));
	}

	@Test
	public void aNewBestIsStoredShownAndKeptOverARestart() {
		overOnTheCloud(1750);
		assertEquals(1750, screen.activity.getSharedPreferences("playlog", 0).getInt("hScore", 0));
		// A fresh Screen shows the best score read back from preferences.
		Screen again = new Screen();
		again.frame();
		assertTrue(again.texts.contains("Best score:1750"));

		// Logging a score equal to or below the best leaves the stored best as it is.
		PlayLog.logScore(1750);
		PlayLog.logScore(100);
		assertEquals(1750, PlayLog.bestScore());
		assertEquals(1750, screen.activity.getSharedPreferences("playlog", 0).getInt("hScore", 0));
	}

	@Test
	public void musicFollowsPlayThroughPauseResumeAndStop() {
		screen.controller.pause().resume();
		assertFalse(Sounds.bgm.isPlaying());

		play();
		screen.controller.pause();
		assertFalse(Sounds.bgm.isPlaying());
		screen.controller.resume();
		assertTrue(Sounds.bgm.isPlaying());
		idle(500);
		screen.controller.pause().stop();
		assertFalse(Sounds.bgm.isPlaying());
		idle(0);
		assertEquals(0, Sounds.bgm.getCurrentPosition());
	}

	@Test
	public void theOfferWallButtonOpensTheWall() {
		screen.activity.findViewById(R.id.ssss).performClick();
		Intent wall = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(MrdAstaWallActivity.class.getName(), wall.getComponent().getClassName());
		assertNotNull(wall.getStringExtra("id"));
	}

	@Test
	public void theIconLoaderHasTheFourCellsAndLoadsWhileResumed() {
		IconLoader<Integer> loader = screen.activity.myIconLoader;
		int[] cells = {R.id.myCell1, R.id.myCell2, R.id.myCell3, R.id.myCell4};
		assertEquals(4, loader.cells.size());
		for (int i = 0; i < 4; i++) {
			IconCell cell = screen.activity.findViewById(cells[i]);
			assertSame(cell, loader.cells.get(i));
			assertFalse(cell.shouldDrawTitle);
		}
		// The loader refreshes every 26 seconds and loads only while the activity is resumed.
		assertEquals(26, loader.refreshInterval);
		assertTrue(loader.loading);
		screen.controller.pause();
		assertFalse(loader.loading);
		screen.controller.resume();
		assertTrue(loader.loading);
	}

	@Test
	public void hitCheckCountsTheFirstMatchOnlyInItsOrder() {
		// After one frame on the start screen, the chopper sits at 100,100 and all five things at
		// 101,101, so all overlap it.
		screen.frame();
		set("playerX", 100);
		set("playerY", 100);
		String[] order = {"energy", "ai", "oo", "gg", "cloud"};
		for (String name : order) {
			set(name + "X", 101);
			set(name + "Y", 101);
		}
		int[] points = {220, 400, 750, 1750};
		for (int i = 0; i < points.length; i++) {
			// Each call counts only the first overlapping thing in the order energy, ai, oo, gg,
			// cloud; moving it to x 300 exposes the next, and points never change the state.
			assertTrue(game.hitCheck());
			assertEquals(points[i], get("score"));
			assertEquals(GameView.GAME_START, game.getGameState());
			set("score", 0);
			set(order[i] + "X", 300);
		}
		// The cloud ends the game even from the start screen; once it is moved away nothing
		// overlaps and hitCheck returns false.
		assertTrue(game.hitCheck());
		assertEquals(GameView.GAME_OVER, game.getGameState());
		set("cloudX", 300);
		assertFalse(game.hitCheck());
	}

	/** Moves the host's clock on to the given time after the start of play, then draws. */
	private void drawAt(long sincePlay) {
		long started = ReflectionHelpers.getField(game, "gameStarted");
		// Moves the clock by the gap to the target: with gameStarted 5000, uptime 5100 and
		// sincePlay 990999, it advances 990899 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(started + sincePlay - SystemClock.uptimeMillis()));
		screen.draw();
	}

	@Test
	public void timeRunsOutOnceNineHundredNinetyOneSecondsHavePassed() {
		screen.frame();
		screen.tap(400, 240);
		set("score", 300);
		// 990.999 s still plays and 991 s ends play and logs the score, so the limit falls at
		// exactly 991 seconds.
		drawAt(990_999);
		assertEquals(GameView.GAME_PLAY, game.getGameState());
		drawAt(991_000);
		assertEquals(GameView.GAME_OVER, game.getGameState());
		assertFalse(Sounds.bgm.isPlaying());
		assertEquals(300, PlayLog.lastScore());
	}

	@Test
	public void buttonOnCountsTouchesStrictlyInsideTheButtonPassed() {
		screen.frame();
		Bitmap start = ReflectionHelpers.getField(game, "startButton");
		Bitmap retry = ReflectionHelpers.getField(game, "retryButton");
		// START spans x 300-500, y 200-280; RETRY spans x 200-400, y 214-294 (both 200x80).
		assertTrue(game.buttonOn(start, 499, 201));
		assertTrue(game.buttonOn(retry, 201, 293));
		// Each edge counts as outside: x 500 is START's right edge, y 200 its top, x 200 RETRY's
		// left and y 294 its bottom.
		assertFalse(game.buttonOn(start, 500, 240));
		assertFalse(game.buttonOn(start, 450, 200));
		assertFalse(game.buttonOn(retry, 200, 250));
		assertFalse(game.buttonOn(retry, 300, 294));
	}
}
