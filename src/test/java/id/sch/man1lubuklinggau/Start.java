/*
 * Robolectric harness that can be run as a plain program or as a test. main runs this class's
 * single test through JUnit with preinstrumented jars turned off. launch builds the address screen
 * as a device would. The test prints the address field and the lock task state, then renders the
 * screen at the configured 360×640dp to target/screen.png.
 */
package id.sch.man1lubuklinggau;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app in Robolectric: the address screen, opened as a device would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	public static void main(String[] args) {
		// Set before JUnitCore starts, so Robolectric reads it when it loads the Android classes.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		JUnitCore.main(Start.class.getName());
	}

	/** Opens the address screen as a device would. */
	static InputAddress launch() {
		// Granted before the activity is built, because setHideOverlayWindows needs this
		// permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS);
		// windowFocusChanged(true) follows setup, as on a device where the window gains focus
		// after resume.
		return Robolectric.buildActivity(InputAddress.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void run() throws Exception {
		InputAddress screen = launch();
		System.out.println("Alamat server: \"" + screen.addressInput.getText() + "\", lock task mode: "
				+ screen.getSystemService(ActivityManager.class).getLockTaskModeState());
		View root = screen.getWindow().getDecorView();
		// The decor view is already laid out at the qualifier size, so its width and height give
		// the screenshot size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The PNG goes into the existing target directory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
	}
}
