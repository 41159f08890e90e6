/*
 * Shows a warning dialog that cannot be cancelled when a headset-plug broadcast reports state 1,
 * and dismisses it when the state is 0. The dialog field keeps the shown dialog between
 * broadcasts, so a repeated plug event does not stack a second dialog.
 */
package id.sch.man1lubuklinggau;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetPlugReceiver extends BroadcastReceiver {

	public AlertDialog dialog;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (null == intent.getAction()) {
			return;
		}

		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			// A missing extra yields -1, which falls to the default branch and is ignored.
			int state = intent.getIntExtra("state", -1);

			switch (state) {

				case 0:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;

				case 1:
					if (dialog == null || !dialog.isShowing()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						// Non-cancelable warning shown while a headset is plugged in
						builder.setMessage("Dilarang memasang headset/earphone/handsfree!!\n\nCabut perangkat untuk melanjutkan ujian!!");
						builder.setCancelable(false);
						dialog = builder.create();
						dialog.show();
					}
					break;

				default:
					break;
			}
		}
	}
}
