@file:JvmName("ClassExpendKt")

package com.lorralix.meribee

import android.view.View

fun View.visible(){
    this.visibility = View.VISIBLE
}
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

@JvmName("visibleView") fun visible(v: View) = v.visible()
@JvmName("invisibleView") fun invisible(v: View) = v.invisible()
@JvmName("goneView") fun gone(v: View) = v.gone()
@JvmName("allOnceClickView") fun AllOnceClick(v: View, ation: () -> Unit) = v.AllOnceClick(ation)

// Ignores a click that comes within 600 ms of the previous click on any view
fun View.AllOnceClick( ation :() -> Unit ) {

    this.setOnClickListener {
        val curTimeMillis = System.currentTimeMillis()
        val nowClick = curTimeMillis - ClassExpend.lastClick
        // Updated even for ignored clicks, so taps kept under 600 ms apart stay ignored. The first
        // click is accepted because lastClick starts at 0.
        ClassExpend.lastClick = System.currentTimeMillis()
        if (nowClick < 600) {
            return@setOnClickListener
        }
        ation.invoke()
    }
}
// Ignores a click that comes within 600 ms of the previous click on this view
fun View.SelfOnceClick( ation :() -> Unit ) {
    // Captured per call, so each SelfOnceClick call starts its own timer and its first click is
    // accepted.
    var lastClick = 0L
    this.setOnClickListener {
        val curTimeMillis = System.currentTimeMillis()
        val nowClick = curTimeMillis - lastClick
        lastClick = System.currentTimeMillis()
        if (nowClick < 600) {
            return@setOnClickListener
        }
        ation.invoke()
    }
}
