package id.sch.man1lubuklinggau;

import android.app.admin.DeviceAdminReceiver;

/**
 * Penerima untuk pemberitahuan admin perangkat.
 */
public class ExambroDeviceAdminReceiver extends DeviceAdminReceiver {

}
