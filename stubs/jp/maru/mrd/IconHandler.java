// Stand-in for the icon ad SDK: the callbacks its loader makes for each handler's index.
package jp.maru.mrd;

public interface IconHandler<T> {
	void iconLoaderDidReceiveContent(IconLoader<T> iconLoader, T index, IconContent iconContent);

	void iconLoaderDidFailToLoad(IconLoader<T> iconLoader, T index);

	void iconLoaderClearContent(IconLoader<T> iconLoader, T index);
}
