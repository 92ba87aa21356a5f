// Stand-in for the icon ad SDK's cell: an empty view that layouts inflate; it shows no ad.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
	public boolean shouldDrawTitle = true;

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.cells.add(this);
	}

	public void setShouldDrawTitle(boolean draw) {
		shouldDrawTitle = draw;
	}
}
