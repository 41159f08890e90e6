/*
 * Activity where an address is typed or scanned before MainActivity opens. On creation it fills
 * the field from the saved manual address, or else the last scanned QR address, and wires the
 * buttons. The QR button runs onClick, which starts the zxing capture activity. Its result comes
 * back through onActivityResult to openMainWithQr, which saves the address and starts
 * MainActivity. Image picks returned under request code 1 go to an ImageDecodeTask on the
 * single-thread executor, which onDestroy shuts down. Each time the window gains focus, the
 * activity enters lock task mode if it is not already in it.
 */
package id.sch.man1lubuklinggau;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import decoding.ImageDecodeTask;

import display.WindowUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import focus.FocusChangeListener;

import listeners.AddressTextWatcher;
import listeners.ButtonClickListener;
import listeners.DialogClickListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InputAddress extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate and read by onClick for its capture activity and extras, so it must
     * exist before any click.
     */
    public IntentIntegrator qrScanner;

    public EditText addressInput;
    /**
     * One worker thread, so decode tasks run one at a time in the order they are submitted. After
     * onDestroy calls shutdown, any further execute is rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowUtils.configure(getWindow());
        }
        TextInputLayout inputLayout = findViewById(R.id.input_layout_address);
        addressInput = findViewById(R.id.input_address);
        Button btnQrImage = findViewById(R.id.btn_qr_image);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(InputAddress.this);
        String addressString = preferences.getString("urlManual", null);
        String addressQr = preferences.getString("urlQr", null);
        qrScanner = new IntentIntegrator(this);
        // The manual address wins: once urlManual is saved it is shown even if a newer urlQr
        // exists. If neither is saved, setText(null) leaves the field empty.
        if (addressString != null) {
            addressInput.setText(addressString);
        } else {
            addressInput.setText(addressQr);
        }
        addressInput.setOnFocusChangeListener(new FocusChangeListener(2, this));
        Button btnLanjut = findViewById(R.id.btn_lanjut);
        Button btnQr = findViewById(R.id.btn_qr);
        btnLanjut.setOnClickListener(new ButtonClickListener(this, 0));
        btnQr.setOnClickListener(this);
        btnQrImage.setOnClickListener(new ButtonClickListener(this, 1));
        addressInput.addTextChangedListener(new AddressTextWatcher());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, so leaving lock task mode is undone the next time the
        // window regains focus.
        if (hasFocus) {
            try {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean isInLockTaskMode = am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
                if (!isInLockTaskMode) {
                    startLockTask();
                }
            } catch (Exception e) {
                // A failure from the system service or startLockTask is only logged, and the
                // activity then stays usable without the lock.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes the activity directly. The dialog cannot be cancelled, so one of its
        // two buttons must be pressed.
        new AlertDialog.Builder(this)
                .setTitle("Keluar")
                .setMessage("Yakin keluar dari aplikasi ?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogClickListener(1))
                .setNegativeButton("Tidak", new DialogClickListener(2))
                .show();
    }

    @Override
    public void onClick(View view) {
        // These settings are stored in the integrator's extras map, so the loop below is what
        // carries them into the capture intent.
        qrScanner.setOrientationLocked(false);
        qrScanner.setBeepEnabled(true);
        qrScanner.setPrompt("Memindai kode qr");
        // Build the scan intent and copy every configured extra by its type
        Intent scanIntent = new Intent(this, qrScanner.getCaptureActivity());
        scanIntent.setAction("com.google.zxing.client.android.SCAN");
        // CLEAR_TOP reuses a capture activity already in the task by clearing the activities above
        // it.
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        for (Map.Entry<String, ?> entry : qrScanner.getMoreExtras().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                scanIntent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                scanIntent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                scanIntent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                scanIntent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                scanIntent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                scanIntent.putExtra(key, (Bundle) value);
            } else if (value instanceof int[]) {
                scanIntent.putExtra(key, (int[]) value);
            } else if (value instanceof long[]) {
                scanIntent.putExtra(key, (long[]) value);
            } else if (value instanceof boolean[]) {
                scanIntent.putExtra(key, (boolean[]) value);
            } else if (value instanceof double[]) {
                scanIntent.putExtra(key, (double[]) value);
            } else if (value instanceof float[]) {
                scanIntent.putExtra(key, (float[]) value);
            } else if (value instanceof String[]) {
                scanIntent.putExtra(key, (String[]) value);
            } else {
                // Any unmatched type is sent as its toString text; for example, a Character 'x'
                // arrives as the String "x".
                scanIntent.putExtra(key, value.toString());
            }
        }
        // The result returns to onActivityResult under this same request code.
        startActivityForResult(scanIntent, IntentIntegrator.REQUEST_CODE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, intent);
            // parseActivityResult never returns null here, so the super call below is not
            // reached for scanner results.
            String link = intentResult != null ? intentResult.getContents() : null;
            if (link != null) {
                // Drop the scheme and a leading "www."
                link = link.replaceFirst("^(https?://)?(www\\.)?", "");
            }
            // A cancelled scan has null contents, so openMainWithQr shows the not-found toast
            // instead of navigating.
            if (intentResult != null) {
                openMainWithQr(link);
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            final Uri selectedImageUri = intent.getData();
            // The selected URI is decoded off the UI thread, one task at a time.
            ImageDecodeTask task = new ImageDecodeTask(InputAddress.this, 3, selectedImageUri);
            executor.execute(task);
        }
    }
    /**
     * Saves the address under urlQr, so later launches show it only when no urlManual is stored.
     * It then passes the address to MainActivity as qrText and finishes, so Back cannot return
     * here.
     */
    public final void openMainWithQr(String result) {
        if (result != null) {
            Toast.makeText(this, "Kode QR berhasil dipindai", Toast.LENGTH_SHORT).show();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("urlQr", result).apply();
            Intent intent = new Intent(InputAddress.this, MainActivity.class);
            intent.putExtra("qrText", result);
            startActivity(intent);
            finish();
        } else {
            // A null result, such as from a cancelled scan, keeps the user on this screen.
            Toast.makeText(this, "Hasil tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }
}
