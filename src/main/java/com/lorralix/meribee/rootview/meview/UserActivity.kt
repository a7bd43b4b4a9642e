/*
 * Shows the account from MyConfig.user, falling back to stored values. Edits go to other screens:
 * the nickname to UserNameEditActivity, the password to ForgetPwdActivity with isUser, and
 * deletion to DeleteActivity. The avatar path goes from picLauncher to uploadPic, which needs a
 * key call before the OSS upload and then copies the picture into the local avatar file.
 * getUserEvent redraws the page when a UserIcon or UserNameUpdate event is posted. Logout asks the
 * server, then clears the tokens, last_gateway_id and MyConfig.user, posts CloseEvent and restarts
 * at LoginPreActivity.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityUserBinding
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.loginview.ForgetPwdActivity
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.LogoutRequest
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.GetOssKeyResponse
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.OssUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * The cloud account page opened from the Me tab: e-mail, nickname and avatar of MyConfig.user,
 * and the ways to change the nickname, the avatar and the password, to delete the account and to
 * log out.
 */
class UserActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityUserBinding

    // The picked image is uploaded as the user's avatar.
    private val picLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { uploadPic(it) }
    }

    override fun initRootView() {
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        // Set up before any action that shows the progress dialog.
        initProgressBar()
        binding.head.title.setText(R.string.account)
        initToolbar(binding.head.toolBar)
        binding.head.done.gone()
        // The first drawing happens here; getUserEvent repeats it after changes.
        showUser()
        binding.rlNickname.setOnClickListener {
            val intent = Intent(this, UserNameEditActivity::class.java)
            intent.putExtra("title", getString(R.string.nickname))
            // With no user loaded, the editor opens with an empty name.
            intent.putExtra("name", MyConfig.user?.nickname ?: "")
            startActivity(intent)
        }
        binding.rlPic.setOnClickListener {
            // Any image type is accepted; a cancelled pick gives a null uri, and the callback
            // ignores it.
            picLauncher.launch("image/*")
        }
        binding.rlChangePwd.setOnClickListener {
            val intent = Intent(this, ForgetPwdActivity::class.java)
            intent.putExtra("isUser", true)
            // Falls back to the stored user_email when MyConfig.user is not loaded.
            intent.putExtra("email", MyConfig.user?.email ?: DataStoreUtils.getString("user_email"))
            startActivity(intent)
        }
        binding.rlDelete.setOnClickListener {
            startActivity(Intent(this, DeleteActivity::class.java))
        }
        binding.logout.setOnClickListener {
            doLogout()
        }
    }

    private fun showUser() {
        // Shows the stored user_email when MyConfig.user is null, and an empty nickname.
        binding.account.text = MyConfig.user?.email ?: DataStoreUtils.getString("user_email")
        binding.nickname.text = MyConfig.user?.nickname ?: ""
        // The avatar is the file MeFragment saves; caching is off because the path is reused.
        val file: File = OssUtils.write(this, DataStoreUtils.getString("user_id"))
        Glide.with(this).load(file)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.default_gateway)
            .into(binding.userPic)
    }

    /**
     * Gets STS keys from the account server, uploads the picture to the user's avatar key, then
     * stores it as the local avatar file and posts UserEvent("UserIcon").
     */
    private fun uploadPic(uri: Uri) {
        showProgress()
        // Read once, so the upload key and the local avatar file use the same id.
        val userId = DataStoreUtils.getString("user_id")
        ServiceCreator.create(UserService::class.java).getOssKeyCall()
            .enqueue(object : Callback<ApiResponse<GetOssKeyResponse>> {
                override fun onResponse(
                    call: Call<ApiResponse<GetOssKeyResponse>>,
                    response: Response<ApiResponse<GetOssKeyResponse>>
                ) {
                    // A failed HTTP status leaves body() null, so it falls through to uploadFail,
                    // as a non-10001 code or missing credentials do.
                    val credentials = response.body()?.data?.credentials
                    if ("10001" != response.body()?.code || credentials == null) {
                        uploadFail()
                        return
                    }
                    // The temporary keys go to OssUtils together with the picked uri and userId;
                    // the callback below decides what follows.
                    OssUtils.uploadPic(
                        this@UserActivity, credentials.accessKeyId, credentials.accessKeySecret,
                        credentials.securityToken, uri, userId,
                        object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                // Copies the picked picture into the file showUser loads, so the
                                // page can show the new avatar without downloading it. If the uri
                                // can no longer be opened, nothing is copied.
                                contentResolver.openInputStream(uri)?.use { input ->
                                    OssUtils.write(this@UserActivity, userId).outputStream().use { input.copyTo(it) }
                                }
                                // The dialog and the event are moved to the main dispatcher from
                                // the upload callback.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    dismissProgress()
                                    EventBus.getDefault().post(UserEvent(UserEvent.UserIcon))
                                }
                            }

                            override fun onFailure(
                                request: PutObjectRequest?,
                                clientException: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                // Any upload failure, on the client or the service side, ends the
                                // same way as a failed key call.
                                uploadFail()
                            }
                        })
                }

                override fun onFailure(call: Call<ApiResponse<GetOssKeyResponse>>, t: Throwable) {
                    uploadFail()
                }
            })
    }

    private fun uploadFail() {
        // Called from network and upload callbacks, so the dialog and toast are posted to the main
        // dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissProgress()
            ToastUtil.showToast(R.string.failed)
        }
    }

    /**
     * Ends the token on the server, then clears the session as DeleteActivity does and returns to
     * the sign-in choice, whatever the server answered.
     */
    private fun doLogout() {
        showProgress()
        ServiceCreator.create(UserService::class.java)
            .logout(LogoutRequest(LogoutRequest.AuthorizeDetail(MyConfig.currentToken)))
            .observe(this) {
                // Runs for any reply, including the adapter's failure codes, so logout goes on
                // even when the server refuses or cannot be reached.
                dismissProgress()
                clearSession()
            }
    }

    private fun clearSession() {
        // Cleared first, so any request made after this carries no Authorization header.
        MyConfig.currentToken = ""
        // These writes finish before LoginPreActivity starts. Clearing last_gateway_id makes the
        // next sign-in start at its first gateway.
        runBlocking {
            DataStoreUtils.putString("token", "")
            DataStoreUtils.putString("refresh_token", "")
            DataStoreUtils.putString("last_gateway_id", "")
        }
        MyConfig.user = null
        // Lets subscribers of CloseEvent react before the task is cleared.
        EventBus.getDefault().post(CloseEvent())
        val intent = Intent(this, LoginPreActivity::class.java)
        // The new task replaces every open screen, so Back cannot return to the account.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    @Subscribe
    fun getUserEvent(event: UserEvent) {
        // Other events are ignored. showUser reads MyConfig.user again and reloads the avatar file
        // with caching off.
        if (event.msg == UserEvent.UserIcon || event.msg == UserEvent.UserNameUpdate) {
            lifecycleScope.launch(Dispatchers.Main) { showUser() }
        }
    }
}
