package com.lorralix.meribee.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorralix.meribee.R
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object GlideUtils {
    /**
     * Shows another user's avatar, fetched from the account server like the own one in
     * OssUtils.downPicAndSaveRetrofit, but kept in memory instead of a file. The default picture
     * stays when the user has no id or no picture.
     */
    fun loadPic(context: Context, userId: String?, imageView: ImageView) {
        Glide.with(context).load(R.mipmap.default_gateway).into(imageView)
        userId ?: return
        ServiceCreator.create(UserService::class.java).getUerIcon(userId).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val bytes = response.body()?.bytes() ?: return
                Glide.with(context).load(bytes).placeholder(R.mipmap.default_gateway).into(imageView)
            }
        })
    }
}
