/*
 * Customizes the XQRCode CaptureActivity with its own layout and a close button; both camera init
 * callbacks do nothing. The start helpers launch it for a result from a fragment or an activity.
 * They pass the theme under the library's capture theme key, and the outcome comes back to that
 * caller's onActivityResult with the given requestCode.
 */
package com.lorralix.meribee.rootview.adddevice

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.lorralix.meribee.R
import com.xuexiang.xqrcode.ui.CaptureActivity

class CustomCaptureActivity : CaptureActivity() {

    private var mIsOpen = false

    override fun beforeCapture() {
        // 相机初始化前对View的操作must在此生效
        findViewById<ImageView>(R.id.close).setOnClickListener{
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            finish()
        }
    }

    override fun getCaptureLayoutId(): Int {
        return R.layout.activity_custom_capture
    }

    override fun onCameraInitSuccess() {

    }

    override fun onCameraInitFailed() {

    }

    companion object {

        fun start(fragment: Fragment, requestCode: Int, theme: Int) {
            val intent = Intent(fragment.context, CustomCaptureActivity::class.java)
            intent.putExtra("com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME", theme)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun start(activity: Activity, requestCode: Int, theme: Int) {
            val intent = Intent(activity, CustomCaptureActivity::class.java)
            intent.putExtra("com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME", theme)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
