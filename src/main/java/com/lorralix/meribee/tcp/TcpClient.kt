/*
 * Frames binary commands for the TCP connection held by KtTcpClient, where each message is an
 * 8-byte little-endian header followed by a body. init connects, and once the connection is up it
 * sends the init command with the group IDs. startInit sends a header-only start command, and
 * sendInit reads FFT data from a BASS channel and sends it as a data command. All senders share
 * one header array and the FFT buffers, so each call overwrites the state the previous one left.
 */
package com.lorralix.meribee.tcp

import com.lorralix.sockpart.SocketConnectListener
import com.lorralix.sockpart.tcppart.KtTcpClient
import com.un4seen.bass.BASS

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object TcpClient {
    val CMD_INIT: Int = 0x0000043E
    val CMD_START: Int = 0x0000043F
    val CMD_DATA:Int = 0x00000440
    val CMD_TEST:Int = 0x00000441

    val fft = ByteBuffer.allocateDirect(4096)
    val byteArray = ByteArray(4096)

    val APP_TYPE = 0x00000021

    private val head = ByteArray(8)

    @Throws(IOException::class)
    fun init(ip: String, groupIds: ArrayList<String>) {
        //byte数组第一个参数为小端模式，低有效位在前
        fft.order(ByteOrder.LITTLE_ENDIAN)
        KtTcpClient.INSTANCE.init(ip, object : SocketConnectListener {
            override fun connectState(connect: Boolean) {
                if (connect) {
                    cmdInit(groupIds)
                }
            }
        })
    }

    /**
     * 发送初始化命令及分组ID
     */
    fun cmdInit(groupIds: ArrayList<String>) {
        // The body is two bytes of value 1, then each group ID's bytes back to back with no
        // separator. For example, ["ab","c"] gives 1,1,'a','b','c' and a declared size of 5.
        val outputStream = ByteArrayOutputStream()
        // 1 byte
        outputStream.write(1)

        //num
        outputStream.write(1)
        for (s in groupIds) {
            val byteArray = s.toByteArray()
            outputStream.write(byteArray)
        }

        //dataByte
        val msgByteArray = outputStream.toByteArray()

        var head = getHead(CMD_INIT, APP_TYPE, msgByteArray.size)

        KtTcpClient.INSTANCE.sendMsg(head, msgByteArray)
    }


    fun startInit(groupIds: ArrayList<String>) {
        val bytes = ByteArray(0)

        //dataByte
        var head = getHead(CMD_START, APP_TYPE, 0)

        KtTcpClient.INSTANCE.sendMsg(head, bytes)
    }

    fun sendInit(chan: Int) {
        // Clearing resets the position to 0, and the position after the BASS call becomes the
        // number of bytes copied into byteArray. The header always declares byteArray.size, which
        // is 4096.
        fft.clear()
        BASS.BASS_ChannelGetData(chan, fft, BASS.BASS_DATA_FFT2048)
        var pos = fft.position()
        fft.flip()
        fft.get(byteArray, 0, pos)
        //dataByte
        var head = getHead(CMD_DATA, APP_TYPE, byteArray.size)
        KtTcpClient.INSTANCE.sendMsg(head, byteArray)
    }


    fun getHead(): ByteArray {
        return head
    }

    /**
     * Only the low 16 bits of cmd and flageType are kept, while size takes 4 bytes, each written
     * low byte first: CMD_INIT gives 3E 04 and APP_TYPE gives 21 00. Every call overwrites and
     * returns the same array.
     */
    fun getHead(cmd: Int,flageType:Int,size:Int): ByteArray {
        head[0] = (cmd and 0xff).toByte()
        head[1] = (cmd shr 8 and 0xff).toByte()

        head[2] = (flageType and 0xff).toByte()
        head[3] = (flageType shr 8 and 0xff).toByte()

        head[4] = (size and 0xff).toByte()
        head[5] = (size shr 8 and 0xff).toByte()
        head[6] = (size shr 16 and 0xff).toByte()
        head[7] = (size shr 24 and 0xff).toByte()
        return head
    }

}
