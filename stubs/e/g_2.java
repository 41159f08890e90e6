package e;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the shrunk alert dialog: the framework's AlertDialog. */
public class g_2 extends AlertDialog {

	public g_2(Context context) {
		super(context);
	}
}
