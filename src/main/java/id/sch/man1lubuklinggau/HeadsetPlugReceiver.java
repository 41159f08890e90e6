package id.sch.man1lubuklinggau;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import e.b;
import e.f;
import e.g_2;

public class HeadsetPlugReceiver extends BroadcastReceiver {

	public g_2 dialog;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast without an action is ignored, and the action check below assumes the action
		// is not null.
		if (null == intent.getAction()) {
			return;
		}

		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			// A missing "state" extra gives -1, which falls to the default branch and changes
			// nothing.
			int state = intent.getIntExtra("state", -1);

			switch (state) {

				case 0:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;

				case 1:
					// A second plug event while the warning is showing must not stack another
					// dialog over it.
					if (dialog == null || !dialog.isShowing()) {
						f builder;
						builder = new f(context);
						// Non-cancelable warning shown while a headset is plugged in
						((b) builder.b).f = "Dilarang memasang headset/earphone/handsfree!!\n\nCabut perangkat untuk melanjutkan ujian!!";
						((b) builder.b).k = false;
						dialog = builder.a();
						dialog.show();
					}
					break;

				default:
					break;
			}
		}
	}
}
