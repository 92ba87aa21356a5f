// Stand-in for the icon ad SDK's loader: it fetches no ads; it keeps its cells, handlers,
// refresh interval and whether it is loading, so the game's own code runs.
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconLoader<T> {
	public final List<IconCell> cells = new ArrayList<IconCell>();
	public final Map<T, IconHandler<T>> handlers = new HashMap<T, IconHandler<T>>();
	public int refreshInterval;
	public boolean loading;

	public IconLoader(String appKey, Context context) {
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void startLoading() {
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}

	public void putIconHandler(T index, IconHandler<T> handler) {
		handlers.put(index, handler);
	}

	/** The real service opens the touched ad; the stand-in has none to open. */
	public void processTouch(T index) {
	}
}
