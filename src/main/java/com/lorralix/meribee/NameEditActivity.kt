/*
 * Base screen for renaming something: it reads the title and current name from intent extras,
 * shows them, and passes the trimmed and shortened new name to the subclass's doUpdateName. The
 * Done button is enabled only while the field holds text that is not blank. Subclasses can add
 * views in initMyView and drive the progress dialog by sending timeOut, showProgress or
 * dismissProgress messages to handler. binding is lateinit and set in initRootView, so that must
 * run before initView or any text callback.
 */
package com.lorralix.meribee

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.lorralix.commonpart.utils.InputUtils
import com.lorralix.meribee.databinding.ActivityNameEditBinding
import com.lorralix.meribee.utils.ToastUtil

abstract class NameEditActivity : BaseToolBarActivity(), TextWatcher {

    /**
     * While empty, the toolbar keeps its default title.
     */
    var title = ""

    lateinit var binding: ActivityNameEditBinding
    var name = ""
    override fun initRootView() {
        super.initRootView()
        binding = ActivityNameEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        // A missing extra leaves the empty default.
        intent.getStringExtra("title")?.let { title = it }
        intent.getStringExtra("name")?.let { name = it }
    }
    override fun initView() {
        initToolbar(binding.head.toolBar)
        if (title.isNotEmpty()) {
            binding.head.title.text=title
        }
        binding.head.done.isEnabled = false
        // The watcher is added only after this setText, so a prefilled name neither enables Done
        // nor shows the clear button until the user edits.
        binding.newName.setText(name)
        binding.newName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Puts the cursor at the end whenever the field gains focus.
                binding.newName.setSelection(binding.newName.text.length)
            }
        }
        binding.newName.addTextChangedListener(this)
        binding.head.done.setOnClickListener {
            doDone()
        }
        binding.clearText.setOnClickListener {
            binding.newName.setText("")
            binding.newName.requestFocus()
            binding.newName.isFocusableInTouchMode = true
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.newName,InputMethodManager.SHOW_IMPLICIT)
        }
        initMyView()
    }
    open fun initMyView() {
    }

    fun doDone() {
        InputUtils.hideInput(this, binding.newName.windowToken)
        // Whitespace-only input returns without calling doUpdateName. Example: 26 letters are cut
        // to the first 20, and the second trim drops a space left at the end of the cut.
        var newName = binding.newName.text.toString().trim()
        if (newName.isEmpty()) {
            return
        }
        newName = if (newName.length > 20) {
            // 取前20个字符
            newName.substring(0, 20).trim()
        } else {
            newName
        }
        doUpdateName(newName)
    }
    abstract fun doUpdateName(name: String)


    /**
     * Message codes used as Message.what by handler.
     */
    val timeOut=257
    val showProgress=258
    val dismissProgress=259
    /**
     * Runs on the main looper so progress UI calls happen on the UI thread; returning true marks
     * each message as handled.
     */
    val handler = Handler(Looper.getMainLooper()){
        when(it.what){
            timeOut->{
                dismissProgress()
                doTimeout()

            }
            showProgress->{
                showProgress()
            }
            dismissProgress->{
                dismissProgress()
            }
        }
        true
    }
    open fun doTimeout(){
        ToastUtil.showToast(R.string.gw_timeout)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.newName.removeTextChangedListener(this)
        // Drops pending messages so a delayed timeOut cannot fire after destruction.
        handler.removeCallbacksAndMessages(null)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            when(it.length) {
                0 -> {
                    binding.clearText.invisible()
                }
                else -> {
                    binding.clearText.visible()
                }
            }
            // Clearing the field calls afterTextChanged again with empty text, which hides the
            // clear button and disables Done. Example: typing a single space empties the field.
            if (it.startsWith(" ")) {
                binding.newName.setText("")
                return
            }
            binding.head.done.isEnabled = it.trim().isNotEmpty()
        }
    }
}
