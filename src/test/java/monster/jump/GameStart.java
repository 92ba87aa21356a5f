package monster.jump;

import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, runs it for three seconds and writes the last frame to
 * target/screen.png. Not a test: surefire's default patterns leave it out (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void run() throws Exception {
		Screen screen = new Screen();
		for (int i = 0; i < 100; i++) {
			screen.frame();
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
