/*
 * Shows an about screen with the about title, the done control hidden and the app's version name
 * from AppUtils filled into the version field, with the toolbar set up by the base class's
 * initToolbar.
 */
package com.lorralix.meribee.rootview.meview

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.blankj.utilcode.util.AppUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityAboutBinding

class AboutActivity:BaseToolBarActivity() {


    override fun doLostConnect(num: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val  binding= ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.done.visibility=View.GONE
        binding.headView.title.setText(R.string.about)
        val toolBar: Toolbar = binding.headView.toolBar
        initToolbar(toolBar)
        // The version name is read once, when the screen is created.
        binding.version.text= AppUtils.getAppVersionName()

    }
}
