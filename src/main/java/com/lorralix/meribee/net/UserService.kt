/*
 * Declares the account server's calls. When built by ServiceCreator, each request carries the
 * Bearer token once one is set. Most return a LiveData<ApiResponse<T>> to observe. getUerIcon and
 * getOssKeyCall return a plain Call instead: the caller enqueues it, and a failure reaches
 * onFailure rather than an ApiResponse code.
 */
package com.lorralix.meribee.net

import androidx.lifecycle.LiveData
import com.lorralix.meribee.net.apiRequest.MqttAuthRequest
import com.lorralix.meribee.net.apiRequest.LogoutRequest
import com.lorralix.meribee.net.apiRequest.UpdateUser
import com.lorralix.meribee.net.apiRequest.UserAccountRequest
import com.lorralix.meribee.net.apiRequest.VerificationCode
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.GetOssKeyResponse
import com.lorralix.meribee.net.apiResponse.LoginResponse
import com.lorralix.meribee.net.apiResponse.MqttAuthResponse
import com.lorralix.meribee.net.apiResponse.UserDetailResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Account server.
 */
interface UserService {
    /** lang: "zh_CN" or "en_US", the language of the mail. */
    @POST("user/verification-code")
    fun getVerificationCode(@Body body: VerificationCode, @Query("lang") lang: String): LiveData<ApiResponse<Any>>

    @POST("user/login")
    fun login(@Body body: UserAccountRequest): LiveData<ApiResponse<LoginResponse>>

    /**
     * LoadingActivity sends the stored App_UUID and stores the endpoint, username, password and
     * clientId it gets back for MQTT.
     */
    @POST("user/mqtt-auth")
    fun getMqttAuth(@Body body: MqttAuthRequest): LiveData<ApiResponse<MqttAuthResponse>>

    @POST("user/register")
    fun register(@Body body: UserAccountRequest): LiveData<ApiResponse<Any>>

    @POST("user/reset-password")
    fun resetPassword(@Body body: UserAccountRequest): LiveData<ApiResponse<Any>>

    @GET("user/detail")
    fun getUerDetail(): LiveData<ApiResponse<UserDetailResponse>>

    @POST("user/update")
    fun updateUerInfo(@Body body: UpdateUser): LiveData<ApiResponse<Any>>

    /** The user's picture as PNG bytes. */
    @GET("user/icon/{userId}")
    fun getUerIcon(@Path("userId") userId: String): Call<ResponseBody>

    /**
     * UserActivity enqueues this, reads data.credentials and uses the keys for one avatar upload.
     */
    @GET("user/oss-key")
    fun getOssKeyCall(): Call<ApiResponse<GetOssKeyResponse>>

    @POST("user/delete")
    fun deleteAccount(@Body body: UserAccountRequest): LiveData<ApiResponse<Any>>

    /**
     * Sends the current token inside LogoutRequest; UserActivity clears its session whatever this
     * answers.
     */
    @POST("user/logout")
    fun logout(@Body body: LogoutRequest): LiveData<ApiResponse<Any>>
}
