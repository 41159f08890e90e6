package t2;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shrunk scan request: a the activity that scans, b the scanner's extras, c the
 * capture activity class (null until set), d the request code.
 */
public class a_2 {

	public final Activity a;
	public final Map<String, Object> b = new HashMap<>();
	public Class<?> c;
	public final int d = 49374;

	public a_2(Activity a) {
		this.a = a;
	}
}
