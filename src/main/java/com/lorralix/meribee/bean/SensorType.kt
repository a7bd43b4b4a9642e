/*
 * Lists the functional kinds of sensor, with Unknown as the fallback value.
 */
package com.lorralix.meribee.bean

/**
 * 传感器的功能的类型。
 */
enum class SensorType {
    DoorSensor,
    OcSensor,
    OccupancySensor,
    MotionSensor,
    TemperatureSensor,
    HumiditySensor,
    IlluminationSensor,
    Sensor4In1,
    Unknown
}
