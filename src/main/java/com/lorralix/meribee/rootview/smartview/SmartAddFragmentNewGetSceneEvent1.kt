package com.lorralix.meribee.rootview.smartview

import com.lorralix.meribee.bean.MyConfig

// Asks for the current scene list
internal fun smartAddFragmentNewGetSceneEvent1() {
    // This only sends the request; no result is returned here.
    MyConfig.messageSend.getScenes()
}
