/*
 * Builds an init command stamped with the current time and signed with the MD5 of cmd, timestamp
 * and a fixed string.
 */
package com.lorralix.meribee.bean

import java.security.MessageDigest

data class ScanGateway(
    val cmd: String = "init",
    var sign: String = "",
    var timestamp: String = "",
) {
    /**
     * Overwrites any timestamp and sign passed in; timestamp must be set first because signing
     * reads it.
     */
    init {
        timestamp = System.currentTimeMillis().toString()
        sign = initTimestamp()
    }

    private fun initTimestamp(): String {
        //加密规则： cmd + timestamp + 密钥
        //组合字符串
        val str = "$cmd$timestamp${"b05373bac95ad1bf15c2779a495f4e5e"}"
        //md5加密, 加密结果32位16进制数
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        //将加密结果转换为16进制
        val sb = StringBuffer()
        for (b in digest) {
            // Masking with 0xFF maps byte -1 to "ff"; padding keeps each byte at two digits.
            var shaHex: String = Integer.toHexString(b.toInt() and 0xFF)
            if (shaHex.length < 2) {
                shaHex = "0$shaHex"
            }
            sb.append(shaHex)
        }
        return sb.toString()
    }


}
