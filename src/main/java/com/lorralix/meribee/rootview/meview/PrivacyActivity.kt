/*
 * Shows the privacy policy in a WebView with JavaScript enabled, loading the address from the
 * privacy_url string resource. A header shows the title, hides its done button and closes the
 * activity from its back icon.
 */
package com.lorralix.meribee.rootview.meview

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LanguageUtils
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityPrivacyBinding

class PrivacyActivity : BaseActivity() {
    lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        LanguageUtils.getSystemLanguage()
        // The page address is a setting (res/values/settings.xml), whatever the device language.
        binding.webView.loadUrl(getString(R.string.privacy_url))
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.privacy_policy2)
        binding.headView.toolBar.setNavigationIcon(R.mipmap.back)
        binding.headView.toolBar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Overridden with an empty body, so nothing extra runs here on resume.
     */
    override fun doOnResume() {

    }

    /**
     * Empty, so connection-state changes leave this page as it is.
     */
    override fun doLostConnect(state: Int) {
    }
}
