package listeners;

import android.text.Editable;
import android.text.TextWatcher;

/** Drops whitespace typed or pasted into the address, since an address holds none. */
public class AddressTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String address = s.toString().replaceAll("\\s", "");
		// Replacing the text fires afterTextChanged again. That second pass finds no whitespace,
		// and this check stops it there.
		if (address.length() != s.length()) {
			s.replace(0, s.length(), address);
		}
	}
}
