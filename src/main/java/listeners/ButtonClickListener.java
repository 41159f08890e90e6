/*
 * Handles clicks for the address screen's two buttons, with the action fixed at construction.
 * Action 0 checks the trimmed field, saves it, opens MainActivity with it and finishes this
 * screen. Any other action starts an image picker instead.
 */
package listeners;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import id.sch.man1lubuklinggau.InputAddress;
import id.sch.man1lubuklinggau.MainActivity;

/** The address screen's buttons: 0 ("Lanjut") opens the typed address, 1 picks a QR image. */
public class ButtonClickListener implements View.OnClickListener {

	public final InputAddress activity;
	public final int action;

	public ButtonClickListener(InputAddress activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		if (action == 0) {
			// trim only removes whitespace at the ends of the text.
			String address = activity.addressInput.getText().toString().trim();
			if (address.isEmpty()) {
				Toast.makeText(activity, "Alamat server harus diisi", Toast.LENGTH_SHORT).show();
				return;
			}
			// Saved under "urlManual" so the next launch shows this address again.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("urlManual", address).apply();
			activity.startActivity(new Intent(activity, MainActivity.class).putExtra("qrText", address));
			// Finishing keeps Back on the exam page from returning here.
			activity.finish();
		} else {
			// Request code 1 lets the activity recognise the picker's result.
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
		}
	}
}
