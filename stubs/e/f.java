package e;

import android.content.Context;

/** Stand-in for the shrunk alert builder: b holds the settings, a() makes the dialog from them. */
public class f {

	public final Context context;
	public final b b = new b();

	public f(Context context) {
		this.context = context;
	}

	public g_2 a() {
		g_2 dialog = new g_2(context);
		dialog.setMessage(b.f);
		dialog.setCancelable(b.k);
		return dialog;
	}
}
