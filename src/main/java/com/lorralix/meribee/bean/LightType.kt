/*
 * Four light kinds: ONOFF, DIM, RGBCCT and CCT.
 */
package com.lorralix.meribee.bean

enum class LightType {
    ONOFF,DIM,RGBCCT,CCT
}
