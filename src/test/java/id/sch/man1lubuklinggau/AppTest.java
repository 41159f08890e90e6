/*
 * Robolectric tests that drive the app's screens through their views, intents and broadcasts. The
 * address-screen tests launch InputAddress through Start.launch. They check the effects: started
 * intents, toasts, saved preferences, keyboard and dialog state. The later tests open MainActivity
 * directly with a "qrText" extra and send headset broadcasts. The last test resolves the device
 * admin receiver from the manifest.
 */
package id.sch.man1lubuklinggau;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Each test gets a fresh Robolectric application, so the preferences start empty.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

	// The address screen

	private Intent click(InputAddress screen, int button) {
		// Clicks the button with the given view id.
		screen.findViewById(button).performClick();
		// Returns the intent of the next started activity, or null when the click started none.
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Pops the next started intent. It checks that the intent targets MainActivity with the
	 * expected address and that the screen is finishing.
	 */
	private void assertOpensMain(InputAddress screen, String address) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(address, intent.getStringExtra("qrText"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showsManualAddressOverScannedAndLocksTask() {
		// commit writes synchronously, so both addresses are stored before the screen reads them.
		// The manual address is expected to win.
		preferences.edit().putString("urlManual", "ujian.sch.id").putString("urlQr", "qr.sch.id").commit();
		assertEquals("ujian.sch.id", Start.launch().addressInput.getText().toString());
		assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED,
				app.getSystemService(ActivityManager.class).getLockTaskModeState());
	}

	@Test
	public void continueNeedsAddressAndOpensItWithoutWhitespace() {
		InputAddress screen = Start.launch();
		// With an empty field, no activity starts and only the toast appears.
		assertNull(click(screen, R.id.btn_lanjut));
		assertEquals("Alamat server harus diisi", ShadowToast.getTextOfLatestToast());
		// The surrounding spaces and the inner space all disappear before the address is opened.
		screen.addressInput.setText(" ujian. sch.id ");
		screen.findViewById(R.id.btn_lanjut).performClick();
		assertOpensMain(screen, "ujian.sch.id");
		assertEquals("ujian.sch.id", preferences.getString("urlManual", null));
	}

	@Test
	public void scanOpensBareAddressAndCancelOpensNothing() {
		InputAddress screen = Start.launch();
		Intent scan = click(screen, R.id.btn_qr);
		// A cancelled scan must start nothing, so getNextStartedActivity stays null.
		shadowOf(screen).receiveResult(scan, InputAddress.RESULT_CANCELED, null);
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(screen).receiveResult(scan, InputAddress.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "https://www.ujian.sch.id/login"));
		assertOpensMain(screen, "ujian.sch.id/login");
		assertEquals("ujian.sch.id/login", preferences.getString("urlQr", null));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrImageOpensItsText() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a real 100×100 QR image as PNG. The NATIVE graphics mode gives real pixel data
		// for ZXing to read.
		new BarcodeEncoder().encodeBitmap("ujian.sch.id", BarcodeFormat.QR_CODE, 100, 100)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri image = Uri.parse("content://media/1");
		// Makes openInputStream on this content URI return the PNG bytes.
		shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));

		InputAddress screen = Start.launch();
		shadowOf(screen).receiveResult(click(screen, R.id.btn_qr_image), InputAddress.RESULT_OK, new Intent().setData(image));
		// Shutting down and awaiting the executor lets the background decode finish before the
		// assertions.
		screen.executor.shutdown();
		screen.executor.awaitTermination(10, TimeUnit.SECONDS);
		// Runs the openMainWithQr call that the decode posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensMain(screen, "ujian.sch.id");
	}

	@Test
	public void leavingAddressHidesKeyboard() {
		InputAddress screen = Start.launch();
		InputMethodManager keyboard = app.getSystemService(InputMethodManager.class);
		keyboard.showSoftInput(screen.addressInput, 0);
		// Clearing focus fires the focus listener, which hides the keyboard.
		screen.addressInput.clearFocus();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void backThenYaFinishes() {
		InputAddress screen = Start.launch();
		screen.onBackPressed();
		// Clicking the positive button finishes the screen through the dialog's context.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	// The exam page, the headset warning and the device admin receiver

	private MainActivity open(String address) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("qrText", address);
		// setup drives the activity through create, start and resume, so the WebView is loaded and
		// the headset receiver is registered.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private void plug(int state) {
		// state 1 means a headset was plugged in and 0 means it was unplugged. idle delivers the
		// broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadsBareAddressOverHttp() {
		ViewGroup content = open("ujian.sch.id/login").findViewById(android.R.id.content);
		WebView webView = (WebView) content.getChildAt(0);
		assertEquals("http://ujian.sch.id/login", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void headsetPlugShowsWarningUntilUnplugged() {
		open("ujian.sch.id");
		plug(1);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertFalse(shadowOf(warning).isCancelable());
		// The warning cannot be cancelled, so only an unplug broadcast closes it.
		assertTrue(shadowOf(warning).getMessage().toString().startsWith("Dilarang memasang headset"));
		plug(0);
		assertFalse(warning.isShowing());
	}

	@Test
	public void adminReceiverResolvesWithPolicies() throws Exception {
		Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName());
		ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(enabled, PackageManager.GET_META_DATA).get(0);
		assertEquals(ExambroDeviceAdminReceiver.class.getName(), receiver.activityInfo.name);
		// The DeviceAdminInfo constructor parses the receiver's policy metadata and throws if it
		// is missing or invalid.
		new DeviceAdminInfo(app, receiver);
	}
}
