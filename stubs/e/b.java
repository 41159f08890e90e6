package e;

/** Stand-in for the shrunk alert settings: f the message, k whether the dialog can be cancelled. */
public class b {

	public CharSequence f;
	public boolean k = true;
}
