/*
 * Moves a user's profile image between the app and Alibaba Cloud OSS, and saves downloaded copies
 * into the app's external files directory. uploadPic and downloadPic both target the object
 * app/<userId>/image/profile.png in bucket sraccount, using STS credentials the caller supplies.
 * downPicAndSave first asks the backend for those credentials through UserService, then calls
 * downloadPic. downPicAndSaveRetrofit instead streams the image straight from the backend. Both
 * download paths copy the bytes into the file returned by write, and only the Retrofit path posts
 * a UserEvent when it finishes.
 */
package com.lorralix.meribee.utils

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.GetOssKeyResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Has no fields, so every method gets its credentials, user id and destination from its arguments.
 */
object OssUtils {
    /**
     * A new client is built on every call from the given temporary STS credentials, so each
     * request uses whatever key set the caller just fetched. The endpoint is the oss_endpoint setting.
     */
    private fun getOss(
        context: Context, accessKeyId: String,
        secretKeyId: String,
        securityToken: String
    ): OSS {
        // Default client settings are used, so timeouts and retries are whatever
        // ClientConfiguration starts with.
        val conf = ClientConfiguration()
        val stsTokenCredentialProvider: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
        return OSSClient(context, context.getString(R.string.oss_endpoint), stsTokenCredentialProvider, conf)
    }

    /**
     * Uploads the image at fileUri to the same key that downloadPic reads, so a later download
     * returns this image. An OSS put replaces any object already at that key. The result is
     * reported only through callback.
     */
    fun uploadPic(
        context: Context, accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        fileUri: Uri,
        userId: String,
        callback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>
    ) {

        val oss = getOss(context,accessKeyId,secretKeyId,securityToken)
        val put = PutObjectRequest("sraccount", "app/$userId/image/profile.png", fileUri)
        // Progress is only logged and is not passed on to the caller.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            LogUtils.logV("currentSize: $currentSize totalSize: $totalSize", "PutObject")
        }

        // The put runs asynchronously, so this method returns before the upload ends, and its
        // outcome reaches the caller only through callback.
        val task = oss.asyncPutObject(put, callback)
    }

    fun downloadPic(
        context: Context, accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        userId: String,
        callback: OSSCompletedCallback<GetObjectRequest, GetObjectResult>
    ) {
        val oss = getOss(context,accessKeyId,secretKeyId,securityToken)
        // Uses the same bucket and key as uploadPic, and the object's content is handed to
        // callback as a stream.
        val get = GetObjectRequest("sraccount", "app/$userId/image/profile.png")
        val task = oss.asyncGetObject(get, callback)
    }

    /**
     * 异步下载OSS图片
     */
    fun downPicAndSave(context:Context,token: String,userId: String){
        // The coroutine only enqueues the key request, and all the work that follows happens in
        // the Retrofit callbacks after launch returns.
        GlobalScope.launch(Dispatchers.IO){
            ServiceCreator.create(UserService::class.java).getOssKeyCall()
                .enqueue(object : Callback<ApiResponse<GetOssKeyResponse>> {
                override fun onResponse(
                    call: Call<ApiResponse<GetOssKeyResponse>>,
                    response: Response<ApiResponse<GetOssKeyResponse>>
                ) {
                    val loginResponse = response.body()
                    // Because of the safe call, a null body fails this comparison, so nothing is
                    // downloaded unless a body arrives with code "10001".
                    if ("10001" == loginResponse?.code) {
                        // These three values are the temporary STS credential set that getOss
                        // needs to build a client.
                        val id = loginResponse.data?.credentials?.accessKeyId!!
                        val key = loginResponse.data?.credentials?.accessKeySecret!!
                        val securityToken = loginResponse.data?.credentials?.securityToken!!

                        downloadPic(context, id, key, securityToken,userId, object :
                            OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                            override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                                LogUtils.logV("PutObject", "UploadSuccess")
                                // A null result ends the callback before write runs, so no
                                // directory or file is created.
                                if (result == null){
                                    return
                                }
                                val stream: InputStream = result.objectContent
                                val bits = ByteArray(2048)

                                // write creates the directories and returns the target path, and
                                // FileOutputStream truncates any earlier image at that path.
                                val file = write(context,userId)
                                // If opening the file throws, the finally block below is not yet
                                // in force, so the input stream is closed here before rethrowing.
                                val fileOutputStream = try {
                                    FileOutputStream(file)
                                } catch (e: Exception) {
                                    stream.close()
                                    throw e
                                }
                                try {
                                    // Each read returns up to 2048 bytes. For example, a 5000-byte
                                    // image is copied as 2048, 2048 and 904 bytes, then read
                                    // returns -1 and the loop ends.
                                    while (true){
                                        val len = stream.read(bits)
                                        if (len!=-1){
                                            fileOutputStream.write(bits,0,len)
                                            fileOutputStream.flush()
                                        }else{
                                            break
                                        }
                                    }
                                }catch (ioException:IOException){
                                    // A read or write error is logged and the copy stops.
                                    LogUtils.logE("IOException")
                                    ioException.printStackTrace()
                                    file.delete()
                                }finally {
                                    // Both streams are closed even after an IOException, and the
                                    // partly written file is removed after the error.
                                    stream.close()
                                    fileOutputStream.close()
                                }
                            }

                            // Client exceptions come from the local side and service exceptions
                            // from the OSS server. Both are only logged here, and nothing is
                            // reported back to the code that called downPicAndSave.
                            override fun onFailure(request: GetObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                                clientExcepion?.printStackTrace()
                                serviceException?.let {
                                    LogUtils.logE("ErrorCode", it.errorCode)
                                    LogUtils.logE("RequestId", it.requestId)
                                    LogUtils.logE("HostId", it.hostId)
                                    LogUtils.logE("RawMessage", it.rawMessage)
                                    serviceException.printStackTrace()
                                }
                            }
                        })
                    }
                }
                override fun onFailure(call: Call<ApiResponse<GetOssKeyResponse>>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Fetches the image from the backend through getUerIcon instead of OSS, and writes to the same
     * file as downPicAndSave, so whichever path finishes last decides the saved image.
     */
    fun downPicAndSaveRetrofit(context:Context,token: String,userId:String){
        GlobalScope.launch(Dispatchers.IO){
            ServiceCreator.create(UserService::class.java).getUerIcon(userId).enqueue(object :Callback<ResponseBody>{
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val responseBody = response.body()
                    // Logs the response body serialized with Gson before the body is read.
                    LogUtils.printLongStr("responseBody " + Gson().toJson(responseBody))
                    // With a null body, nothing is written and no UserIcon event is posted.
                    if (responseBody == null){
                        println("responseBody ==nul ")

                        return
                    }else{
                        val inputStream = responseBody.byteStream()
                        val bits = ByteArray(2048)
                        val file = write(context,userId)
                        val fileOutputStream = FileOutputStream(file)
                        try {
                            while (true){
                                // The UserIcon event is posted only when read returns -1. An
                                // IOException during the copy skips the event and deletes the file
                                // instead.
                                val len = inputStream.read(bits)
                                if (len!=-1){
                                    fileOutputStream.write(bits,0,len)
                                    fileOutputStream.flush()
                                }else{
                                    //下载完成
                                    EventBus.getDefault().post(UserEvent("UserIcon"))
                                    break
                                }
                            }
                        }catch (ioException:IOException){
                            LogUtils.logE("IOException")
                            ioException.printStackTrace()
                            file.delete()
                        }finally {
                            inputStream.close()
                            fileOutputStream.close()
                        }
                    }

                }
            })
        }
    }

    /**
     * Builds <externalFilesDir>/<userId>/userPic/<userId>.png. Only the directories are created
     * here, and the file itself is created when the caller opens it for writing.
     */
    fun write(context: Context,userId: String): File {
        val externalFilesDir = context.getExternalFilesDir(null)
        val file = File("$externalFilesDir/$userId/userPic")
        // mkdirs also creates any missing parent directories, and its boolean result is not
        // checked.
        if (!file.exists()) {
            file.mkdirs()
        }
        //这里应该保存成用户id+图片
        return File(file, "$userId.png")
    }
}
