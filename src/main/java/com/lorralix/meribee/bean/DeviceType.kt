package com.lorralix.meribee.bean

/**
 * sort differs from declaration order: SWITCH is 3 and SENSOR 4.
 */
enum class DeviceType(val sort: Int) {
    LIGHT(0),   //灯
    GENERIC(1), //通用类产品
    CURTAIN(2), //窗帘
    SENSOR(4),  //传感器
    SWITCH(3),  //开关
    HVAC(5),    //气候
    MEASURE(6), //测量类产品
    UNKNOWN(7)  //无法识别的产品
}
