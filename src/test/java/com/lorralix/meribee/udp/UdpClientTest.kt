package com.lorralix.meribee.udp

import org.junit.Assert.assertEquals
import org.junit.Test

class UdpClientTest {
    /** A scanned gateway is main (1) when it names itself, alone (0) with no main, else a sub-gateway (2), which the list hides. */
    @Test
    fun gatewayRoleFollowsMainDeviceId() {
        assertEquals(1, UdpClient.getGwRole("A", "A"))
        assertEquals(0, UdpClient.getGwRole("A", ""))
        assertEquals(2, UdpClient.getGwRole("A", "B"))
    }
}
