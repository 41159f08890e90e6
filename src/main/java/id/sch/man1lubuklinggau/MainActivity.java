package id.sch.man1lubuklinggau;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The exam page: "qrText" in a WebView that keeps pages in the app; warns of headsets. */
public class MainActivity extends Activity {

	public final HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient loads followed links in this WebView rather than in a browser app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// A missing "qrText" leaves the address null, and contains then throws.
		String address = getIntent().getStringExtra("qrText");
		// A scanned address has had its scheme dropped
		webView.loadUrl(address.contains("://") ? address : "http://" + address);
		registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	public final void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(headsetPlugReceiver);
		super.onDestroy();
	}
}
