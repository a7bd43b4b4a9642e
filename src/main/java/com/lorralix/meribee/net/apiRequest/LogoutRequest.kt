/*
 * Nests the token inside an AuthorizeDetail, one level below the outer request.
 */
package com.lorralix.meribee.net.apiRequest

data class LogoutRequest(
    val authorizeDetail: AuthorizeDetail
){
    data class AuthorizeDetail(
        val token:String
    )
}
