package monster.jump;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part for the game under Robolectric: the media is known to the player, and
 * the window is drawn into an 800x480 bitmap on each 30 ms frame, as a screen would draw it.
 */
final class Screen {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final GameView game;
	final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	/** The texts the game drew on the last frame. */
	final List<String> texts = new ArrayList<>();
	private final Canvas canvas = new Canvas(bitmap) {
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	};

	Screen() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs the main looper for one frame and draws the window. */
	void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		draw();
	}

	void draw() {
		texts.clear();
		activity.getWindow().getDecorView().draw(canvas);
	}

	void tap(int x, int y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
