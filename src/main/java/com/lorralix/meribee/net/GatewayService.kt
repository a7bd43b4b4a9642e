/*
 * Declares the device server's gateway and sharing calls. Each returns a LiveData<ApiResponse<T>>
 * from the LiveData call adapter, so callers observe it and check code. On a failed request, code
 * is the adapter's own -1 or -3. Every POST sends a DeviceDetail as its JSON body.
 */
package com.lorralix.meribee.net

import androidx.lifecycle.LiveData
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.BackUpGetResponse
import com.lorralix.meribee.net.apiResponse.DeviceListResponse
import com.lorralix.meribee.net.apiResponse.GatewayInfoResponse
import com.lorralix.meribee.net.apiResponse.GetGwUsers
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Device server: the user's gateways and who shares them.
 */
interface GatewayService {
    /**
     * Sends no body. LoadingActivity reads data.list from the reply and treats an empty or missing
     * list as an account with no gateway.
     */
    @GET("gateway/list")
    fun getGateways(): LiveData<ApiResponse<DeviceListResponse>>

    @POST("gateway/info")
    fun getGatewayInfo(@Body body: DeviceDetail): LiveData<ApiResponse<GatewayInfoResponse>>

    @POST("gateway/register")
    fun registerGateway(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    @POST("gateway/unregister")
    fun unregisterDevice(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    @POST("gateway/update")
    fun updateDevice(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    @POST("gateway/users")
    fun getUsers(@Body body: DeviceDetail): LiveData<ApiResponse<GetGwUsers>>

    @POST("gateway/users/invite")
    fun inviteUser(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    @POST("gateway/users/remove")
    fun removeUser(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    @POST("gateway/users/authorize")
    fun authorizeUser(@Body body: DeviceDetail): LiveData<ApiResponse<Any>>

    /**
     * Besides info and users, this is the only call here whose reply has a typed body; the others
     * answer with Any.
     */
    @POST("gateway/backup")
    fun gwBackUpRestore(@Body body: DeviceDetail): LiveData<ApiResponse<BackUpGetResponse>>
}
