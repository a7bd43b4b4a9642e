/*
 * Shows the privacy policy page in a WebView under a header bar whose back arrow closes the
 * screen. onCreate inflates the privacy layout, turns on JavaScript, loads the URL string resource
 * and sets up the header, while the resume and lost-connection hooks do nothing here.
 */
package com.lorralix.meribee.rootview.meview.intergrate

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LanguageUtils
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityPrivacyBinding

class NotFoundActivity  : BaseActivity() {

    lateinit var binding: ActivityPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        LanguageUtils.getSystemLanguage()
        // The same page is always loaded, whatever the system language: the privacy page's setting (res/values/settings.xml).
        binding.webView.loadUrl(getString(R.string.privacy_url))
        // The header's done button has no use on this read-only page.
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.privacy_policy2)
        binding.headView.toolBar.setNavigationIcon(R.mipmap.back )
        binding.headView.toolBar.setNavigationOnClickListener {
            // Back only closes this activity.
            finish()
        }
    }

    override fun doOnResume() {
    }

    override fun doLostConnect(errorCode: Int) {
    }
}
