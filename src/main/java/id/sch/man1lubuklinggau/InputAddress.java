package id.sch.man1lubuklinggau;

import android.app.Activity;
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
import com.journeyapps.barcodescanner.CaptureActivity;

import focus.FocusChangeListener;

import listeners.AddressTextWatcher;
import listeners.ButtonClickListener;
import listeners.DialogClickListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k.h3_2;

import t2.a_2;

/**
 * Address entry screen: takes a server address typed in, scanned by camera or decoded from a
 * picked image, then hands it to MainActivity.
 */
public class InputAddress extends AppCompatActivity implements View.OnClickListener {

    public a_2 qrScanner;

    public EditText addressInput;
    /**
     * One background thread, so picked images are decoded one at a time, off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final int ZERO = 0;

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
        qrScanner = new a_2(this);
        // A manually saved address takes priority over one saved from a QR scan. If neither is
        // saved, the field is set to null and stays empty.
        if (addressString != null) {
            addressInput.setText(addressString);
        } else {
            addressInput.setText(addressQr);
        }
        addressInput.setOnFocusChangeListener(new FocusChangeListener(2, this));
        Button btnLanjut = findViewById(R.id.btn_lanjut);
        Button btnQr = findViewById(R.id.btn_qr);
        btnLanjut.setOnClickListener(new ButtonClickListener(this, ZERO));
        btnQr.setOnClickListener(this);
        btnQrImage.setOnClickListener(new ButtonClickListener(this, 1));
        addressInput.addTextChangedListener(new AddressTextWatcher());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Lock task mode is re-entered each time the window regains focus, so leaving it by any
        // route is undone on return. Failures are only logged so the screen keeps working.
        if (hasFocus) {
            try {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean isInLockTaskMode;
                isInLockTaskMode = am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
                if (!isInLockTaskMode) {
                    startLockTask();
                }
            } catch (Exception e) {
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
        // Back never closes the screen directly. It asks first, and the dialog cannot be dismissed
        // without choosing an answer.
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
        // These options are written into the scanner's extras on every tap, so repeated scans
        // overwrite the same keys rather than adding duplicates.
        qrScanner.b.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
        qrScanner.b.put("BEEP_ENABLED", Boolean.TRUE);
        qrScanner.b.put("PROMPT_MESSAGE", "Memindai kode qr");
        Activity activity = qrScanner.a;
        if (qrScanner.c == null) {
            qrScanner.c = CaptureActivity.class;
        }
        // Build the scan intent and copy every configured extra by its type
        Intent scanIntent = new Intent(activity, qrScanner.c);
        scanIntent.setAction("com.google.zxing.client.android.SCAN");
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Each extra is forwarded with its own type. Any other type is sent as its toString()
        // text, and a null value would throw here.
        for (Object item : qrScanner.b.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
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
                scanIntent.putExtra(key, value.toString());
            }
        }
        // The result comes back under qrScanner.d, which onActivityResult expects to be 49374.
        activity.startActivityForResult(scanIntent, qrScanner.d);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 49374 is the request code used by the QR scanner
        if (requestCode == 49374) {
            h3_2 intentResult;
            // A cancelled or failed scan still builds a result, but with no text, so the user gets
            // the "not found" toast.
            if (resultCode == RESULT_OK) {
                int orientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                intentResult = new h3_2(intent.getStringExtra("SCAN_RESULT"),
                        intent.getStringExtra("SCAN_RESULT_FORMAT"),
                        intent.getByteArrayExtra("SCAN_RESULT_BYTES"),
                        orientation == Integer.MIN_VALUE ? null : Integer.valueOf(orientation),
                        intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL"),
                        intent.getStringExtra("SCAN_RESULT_IMAGE_PATH"),
                        intent);
            } else {
                intentResult = new h3_2(null, null, null, null, null, null, intent);
            }
            // intentResult is never null in either branch above, so the super call below is not
            // reached for scanner results.
            String link = intentResult != null ? (String) intentResult.b : null;
            if (link != null) {
                // Drop the scheme and a leading "www."
                link = link.replaceFirst("^(https?://)?(www\\.)?", "");
            }
            if (intentResult != null) {
                openMainWithQr(link);
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            final Uri selectedImageUri = intent.getData();
            ImageDecodeTask task = new ImageDecodeTask(InputAddress.this, 3, selectedImageUri);
          executor.execute(task);

        }
    }
    /**
     * Opening MainActivity finishes this screen, so Back from MainActivity does not return here. A
     * null result keeps the user on this screen.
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
            Toast.makeText(this, "Hasil tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }
}
