package display;

import android.view.Window;

public class WindowUtils {

	/**
	 * Hides other apps' overlay windows over this screen (Android 12 and later).
	 */
	public static void configure(Window window) {
		// This needs HIDE_OVERLAY_WINDOWS, which Start.launch grants before each screen opens.
		window.setHideOverlayWindows(true);
	}
}
