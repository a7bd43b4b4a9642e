// Stand-in for XQRCode's CaptureActivity (not served by any registry reached here). The camera is
// a device: this plain stand-in shows the subclass's layout, calls its hooks as the real one does,
// and takes the text of a code through decodeFrame(...) in place of a camera frame, answering the
// caller as the real one does: RESULT_OK with result_type (1 decoded, 2 failed) and result_data.
package com.xuexiang.xqrcode.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_CAPTURE_THEME = "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(KEY_CAPTURE_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(getCaptureLayoutId());
        beforeCapture();
        onCameraInitSuccess();
    }

    protected int getCaptureLayoutId() {
        return 0;
    }

    protected void beforeCapture() {
    }

    protected void onCameraInitSuccess() {
    }

    protected void onCameraInitFailed() {
    }

    /** What a decoded camera frame would give: the code's text, or null when none was read. */
    public void decodeFrame(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", text == null || text.isEmpty() ? RESULT_FAILED : RESULT_SUCCESS);
        bundle.putString("result_data", text == null ? "" : text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
