/*
 * Gives fragments a fixed setup order: onCreate calls initCreate, onCreateView returns whatever
 * initRootView builds, and onViewCreated calls initData and then initView once the root view
 * exists. Toolbar navigation finishes the host activity unless overridden. A progress dialog is
 * created lazily, toggled only when its showing state differs, and dismissed in onDestroy. The end
 * of each enter animation is passed to onEnterAnimationEnd.
 */
package com.lorralix.meribee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.lorralix.commonpart.dialogs.ProgressbarDialog

abstract class BaseFragment : Fragment(), Animation.AnimationListener {
    /**
     * Stays null until initProgressBar runs, so showProgress and dismissProgress do nothing before
     * then.
     */
    var progressbarDialog: ProgressbarDialog? = null
    fun initToolbar(toolbar: Toolbar) {
        initToolbar(toolbar, R.mipmap.back)
    }

    fun initToolbar(toolbar: Toolbar, icon: Int) {
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener { onNavigationOnClick(it) }
    }

    open fun onNavigationOnClick(view: View) {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCreate()
    }

    open fun initCreate(){

    }
    abstract fun initRootView(inflater: LayoutInflater): View

    open fun initData() {

    }
    open fun initView() {

    }
    open fun initDataAfterView(){

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not passed on, so initRootView inflates without a parent.
        return initRootView(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is prepared before initView, so view setup can use it.
        initData()
        initView()
    }

    fun initProgressBar(){
        if (progressbarDialog == null) {
            // requireContext throws if the fragment is not attached, so call this only after
            // attachment; repeated calls reuse the first dialog.
            progressbarDialog = ProgressbarDialog(requireContext())
        }
    }
    fun showProgress(){
        progressbarDialog?.run {
            if (!isShowing){
                show()
            }
        }

    }

    fun dismissProgress(){
        progressbarDialog?.run {
            if (isShowing){
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressbarDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    // Attaches this fragment as listener to its enter animation so onEnterAnimationEnd can fire
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            try {
                // A nextAnim of 0 or any other invalid id makes loadAnimation throw; the exception
                // is dropped and the super result is returned without a listener.
                val animation = AnimationUtils.loadAnimation(context, nextAnim)
                animation.setAnimationListener(this)

                return animation
            } catch (e: Exception) {

            }

        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
    override fun onAnimationStart(animation: Animation?) {

    }

    /**
     * Only enter animations get this fragment as their listener, so this fires only when an enter
     * animation ends.
     */
    override fun onAnimationEnd(animation: Animation?) {
        onEnterAnimationEnd()
    }
    open fun onEnterAnimationEnd(){

    }
}
