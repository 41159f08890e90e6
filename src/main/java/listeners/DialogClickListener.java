package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/** The exit dialog's answers: 1 ("Ya") finishes the dialog's screen, 2 ("Tidak") keeps it. */
public class DialogClickListener implements DialogInterface.OnClickListener {

	public final int action;

	public DialogClickListener(int action) {
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any action other than 1 only dismisses, so 2 and unknown values both keep the screen
		// open.
		if (action == 1) {
			// A Builder's dialog has no owner activity; its themed context wraps the screen
			((Activity) ((ContextWrapper) ((Dialog) dialog).getContext()).getBaseContext()).finish();
		} else {
			dialog.dismiss();
		}
	}
}
