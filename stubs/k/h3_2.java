package k;

import android.content.Intent;

/** Stand-in for the shrunk scan result: b the scanned text. */
public class h3_2 {

	public final String b;

	public h3_2(String contents, String format, byte[] rawBytes, Integer orientation,
			String errorCorrectionLevel, String imagePath, Intent intent) {
		this.b = contents;
	}
}
