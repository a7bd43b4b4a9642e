package com.lorralix.meribee.net

import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R

/**
 * Services of the device and firmware server, whose address is the setting
 * R.string.device_server_url; built like ServiceCreator's.
 */
object MeribeeServiceCreator {
    private val retrofit by lazy {
        ServiceCreator.build(MyApplication.application.getString(R.string.device_server_url))
    }

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
