/*
 * Holds connection fields and a language for an assistant; the companion gives the three language
 * strings.
 */
package com.lorralix.meribee.bean

data class AssistantInfo(
    var clientid: String?,
    var language: String?,
    var mqhost: String?,
    var passwd: String?,
    var username: String?
) {
    companion object {
        const val Language_English = "english"
        const val Language_Simplified_Chinese = "simplified chinese"
        const val Language_Traditional_Chinese = "traditional chinese"
    }
}
