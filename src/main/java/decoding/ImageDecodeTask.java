/*
 * Decodes a QR code from an image picked on the address screen, off the calling thread. run opens
 * the image URI through the activity's content resolver and turns it into a Bitmap. It copies the
 * pixels into a ZXing luminance source, binarizes them with HybridBinarizer and lets
 * MultiFormatReader find a code. Any exception leaves the text null, and the result is posted
 * through the activity's mainHandler.
 */
package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import id.sch.man1lubuklinggau.InputAddress;

import java.io.InputStream;

/** Reads a picked image's QR code and hands its text, or null, to openMainWithQr. */
public class ImageDecodeTask implements Runnable {

	public final InputAddress activity;
	public final Uri imageUri;

	/** The task has one action, whatever the int. */
	public ImageDecodeTask(InputAddress activity, int action, Uri imageUri) {
		this.activity = activity;
		this.imageUri = imageUri;
	}

	@Override
	public void run() {
		String text = null;
		// try-with-resources closes the stream on both success and failure.
		try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// One packed ARGB int per pixel, row by row: a 100×100 image gives 10000 entries.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			text = new MultiFormatReader().decode(binaryBitmap).getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The lambda may only capture an effectively final local, and text is reassigned inside
		// the try.
		final String result = text;
		activity.mainHandler.post(() -> activity.openMainWithQr(result));
	}
}
