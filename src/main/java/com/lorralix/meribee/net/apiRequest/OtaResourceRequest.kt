/*
 * Holds a file path, and getFilePath builds one under /Firmware, so product "Hub" gives
 * "/Firmware/Hub".
 */
package com.lorralix.meribee.net.apiRequest

data class OtaResourceRequest(val filePath: String) {
    companion object {
        fun getFilePath(deviceProduct: String = "MeribeeGateway") : String {
            return "/Firmware/$deviceProduct"
        }
    }
}
