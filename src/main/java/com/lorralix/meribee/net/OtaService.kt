/*
 * Declares the firmware info call: it posts an OtaResourceRequest and the OtaResponse comes back
 * inside ApiResponse, observed as LiveData.
 */
package com.lorralix.meribee.net

import androidx.lifecycle.LiveData
import com.lorralix.meribee.net.apiRequest.OtaResourceRequest
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.OtaResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Firmware server (on the device server's address).
 */
interface OtaService {
    @POST("ota/info")
    fun getOtaAInfo(@Body body: OtaResourceRequest): LiveData<ApiResponse<OtaResponse>>
}
