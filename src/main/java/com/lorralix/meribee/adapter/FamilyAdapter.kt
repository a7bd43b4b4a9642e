/*
 * Binds each family-member row: nickname, email, a role label, an avatar and a "next" arrow whose
 * visibility depends on who is viewing. The logged-in user's own avatar is loaded from the URI
 * that OssUtils returns, with both Glide caches turned off. Every other member's avatar goes
 * through GlideUtils. The arrow rules compare MyConfig.currentRole and the viewer's email against
 * the row's email, so MyConfig must already hold the user and role when rows are bound.
 */
package com.lorralix.meribee.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.net.apiResponse.User
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.GlideUtils
import com.lorralix.meribee.utils.OssUtils
import com.lorralix.meribee.visible
import com.lorralix.meribee.gone

class FamilyAdapter(layout: Int, data: ArrayList<User>) : BaseQuickAdapter<User, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: User) {
        // Any role string other than the three known ones, including null, gets the guest label.
        val role = when(item.accessRole) {
            "owner" -> R.string.owner
            "manager" -> R.string.manager
            "guest" -> R.string.guest
            else -> R.string.guest
        }

        holder.setText(R.id.userName, item.nickname)
            .setText(R.id.userAccount, item.email)
            .setText(R.id.role, role)
        val userRes = holder.getView<RoundedImageView>(R.id.userRes)
        val next = holder.getView<ImageView>(R.id.next)
        // Elvis binds tighter than ==, so the row's userId is compared with the logged-in user's
        // id, or with "0" when no user is set.
        if (item.userId == MyConfig.user?.userId ?: "0") {
            val uri = OssUtils.write(context, DataStoreUtils.getString("user_id"))
            // With the memory cache skipped and disk caching set to NONE, every bind fetches the
            // image again rather than reusing an earlier copy.
            Glide.with(context).load(uri).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).
                placeholder(R.mipmap.default_gateway).into(userRes)
        } else {
            GlideUtils.loadPic(context, item.userId, userRes)
        }
        // 三种角色可以对哪些用户点击
        visible(next)
        val own_mail = MyConfig.user?.email ?: ""
        // The arrow is made visible first because rows are recycled. An owner then hides it only
        // on their own row, while a manager or guest hides it on every row except their own. Any
        // other role leaves every arrow showing.
        when (MyConfig.currentRole) {
            "owner" -> {
                if (item.email == own_mail) {
                    gone(next)
                }
            }
            "manager" -> {
                if (item.email != own_mail) {
                    gone(next)
                }
            }
            "guest" -> {
                if (item.email != own_mail) {
                    gone(next)
                }
            }
        }
    }
}
