// Stand-in for the icon ad SDK: one ad's title and its animation frames with their delays.
package jp.maru.mrd;

import android.graphics.Bitmap;

public class IconContent {
	private final String title;
	private final Bitmap[] images;
	private final int[] delays;

	public IconContent(String title, Bitmap[] images, int[] delays) {
		this.title = title;
		this.images = images;
		this.delays = delays;
	}

	public int getImageCount() {
		return images.length;
	}

	public Bitmap getImageAt(int i) {
		return images[i];
	}

	public int getDelayAt(int i) {
		return delays[i];
	}

	public String getTitle() {
		return title;
	}
}
