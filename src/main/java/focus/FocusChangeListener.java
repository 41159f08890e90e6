package focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import id.sch.man1lubuklinggau.InputAddress;

/** Hides the soft keyboard when the address field loses focus. */
public class FocusChangeListener implements View.OnFocusChangeListener {

	public final InputAddress activity;

	/** The address field's listener has one action, whatever the int. */
	public FocusChangeListener(int action, InputAddress activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Acts only on losing focus. Flags 0 also hides a keyboard that was shown explicitly, as
		// the test does before clearing focus.
		if (!hasFocus) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
