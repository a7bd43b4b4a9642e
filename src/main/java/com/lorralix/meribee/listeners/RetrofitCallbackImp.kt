/*
 * A single shared Retrofit callback for MQTT API calls that logs each response's HTTP status and
 * its body as JSON, then reads the destination only when the body reports code "10001".
 */
package com.lorralix.meribee.listeners

import com.google.gson.Gson
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.MqttApiResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RetrofitCallbackImp : Callback<ApiResponse<MqttApiResponse>>{
    override fun onResponse(
        call: Call<ApiResponse<MqttApiResponse>>,
        response: Response<ApiResponse<MqttApiResponse>>
    ) {
        LogUtils.print(response.code().toString(),"sendMqttApiNotNeedResult callback")
        // Gson turns a null body into the text null, so non-2xx responses, whose body Retrofit
        // leaves null, are still logged.
        LogUtils.print(Gson().toJson(response.body()),"sendMqttApiNotNeedResult callback body")
        val body = response.body()
        // Success is judged by the code string inside the body, not by the HTTP status.
        if (body != null && body.code == "10001"){
            val destination = body.data?.destination
            if (destination!= null){

            }
        }
    }

    override fun onFailure(call: Call<ApiResponse<MqttApiResponse>>, t: Throwable) {
    }
}
