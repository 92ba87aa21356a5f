/*
 * Checks that MyController registers itself for icon slots 0 to 2 and starts loading on open,
 * keeps one sublayer per slot across repeated content, drops it when loading fails or content is
 * cleared, and stops loading on close.
 */
package monster.jump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the icon service's part by making the callbacks that its loader would make. */
@RunWith(RobolectricTestRunner.class)
public class MyControllerTest {
	@Test
	public void openRegistersTheSlotsWhoseSublayersFollowTheLoadersCallbacks() {
		MyController controller = new MyController();
		controller.open();
		IconLoader<Integer> loader = controller.myIconLoader;
		for (int i = 0; i < 3; i++) {
			assertSame(controller, loader.handlers.get(i));
		}
		assertTrue(loader.loading);

		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		IconContent content = new IconContent("ad", new Bitmap[] {image, image}, new int[] {100, 200});
		controller.iconLoaderDidReceiveContent(loader, 0, content);
		Object sublayer = controller.sublayers[0];
		assertNotNull(sublayer);
		// Content arriving again for a filled slot reuses its sublayer rather than making a new
		// one.
		controller.iconLoaderDidReceiveContent(loader, 0, content);
		assertSame(sublayer, controller.sublayers[0]);
		controller.iconLoaderDidFailToLoad(loader, 0);
		assertNull(controller.sublayers[0]);

		controller.iconLoaderDidReceiveContent(loader, 2, content);
		// Slot 2 is filled and then cleared to check the clear callback apart from the failure
		// one.
		controller.iconLoaderClearContent(loader, 2);
		assertNull(controller.sublayers[2]);

		controller.close();
		assertFalse(loader.loading);
	}
}
