/*
 * Lists three generic device kinds: SOCKET, GreenPower and Unknown.
 */
package com.lorralix.meribee.bean

enum class GenericType {
    SOCKET,GreenPower,Unknown
}
