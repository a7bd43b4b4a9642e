/*
 * Start screen that opens the login screen or the loading screen, depending on whether a token is
 * stored, and then closes itself.
 */
package com.lorralix.meribee

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver

import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityMainBinding
import com.lorralix.meribee.loginview.LoadingActivity
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.utils.DataStoreUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class MainActivity : BaseActivity() {
    lateinit var binding :ActivityMainBinding

    @Volatile
    private var isReady = false
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
         setContentView(binding.root)
         // Holds drawing until the start screen has been chosen
         binding.textView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
             override fun onPreDraw(): Boolean {
             if (isReady) {
             binding.textView.viewTreeObserver.removeOnPreDrawListener ( this )
             }
             // Returning false cancels the pending draw; once isReady is true the listener lets
             // the frame through and removes itself.
             return isReady
             }
         })

         // Opens the login screen without a saved token, otherwise the loading screen
         runBlocking {
             // runBlocking blocks the main thread for this 500 ms delay plus the DataStore read,
             // so isReady is already true before the first pre-draw.
             delay(500)
             val token = DataStoreUtils.getString("token","")
             if (token.isEmpty()){
                 startActivity(Intent(this@MainActivity,LoginPreActivity::class.java))
             }else{
                 MyConfig.currentToken = token
                 startActivity(Intent(this@MainActivity,LoadingActivity::class.java))
             }
             // Finishing here removes this screen from the back stack, so going back from the next
             // screen does not return to it.
             finish()
             isReady = true
         }

    }

    /**
     * Both hooks are left empty, so this screen ignores lost connections and resume events.
     */
    override fun doLostConnect(int: Int) {

    }

    override fun doOnResume() {

    }
}
