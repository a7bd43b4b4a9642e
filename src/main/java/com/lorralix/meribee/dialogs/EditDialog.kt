/*
 * Shows a centred dialog with a title and a text field prefilled with an integer. On agree, the
 * text is checked and the number goes to EditDialogListener.save. Text that is empty or not an
 * integer keeps the dialog open. A parsed value above 32768 is reported as 0, and anything else is
 * reported as typed. Disagree only dismisses.
 */
package com.lorralix.meribee.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.lorralix.meribee.R

/**
 * currentValue fills the edit field and titleString fills the title, each time the dialog starts.
 */
class EditDialog(context: Context?, var currentValue:Int, var titleString:String) : Dialog(context!!, R.style.DialogStyle) {
    lateinit var titleText: TextView

    interface EditDialogListener {
        fun save(value: Int)
    }

    private var listener: EditDialogListener? = null
    fun setListener(listener: EditDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // setView runs after the window feature request, which Android needs before any content is
        // set.
        setView()
        val window = this.window!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
        // Touching outside does not close the dialog; the buttons do.
        setCanceledOnTouchOutside(false)
    }

    open fun setView(){
        setContentView(R.layout.dialog_edit)
    }

    override fun onStart() {
        super.onStart()
        // Views and click handlers are bound again on every start, so the field is reset to
        // currentValue each time.
        titleText = findViewById(R.id.tipTitle)
        titleText.text=titleString
        val content:TextView=findViewById(R.id.editText)
        content.setText(currentValue.toString())
        findViewById<TextView>(R.id.disagree).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.agree).setOnClickListener {
            // Empty text, or text that does not parse as an Int, leaves the dialog open and reports nothing.
            if (content.text==null){
                return@setOnClickListener
            }
            val length=content.text.toString().length
            if (length==0){
                return@setOnClickListener
            }
            content.text.toString().toIntOrNull() ?: return@setOnClickListener
            // The dialog is dismissed before the listener runs.
            dismiss()
            var mCurrentValue=0
            if (content.text!=null&&length>0) {
                val value=content.text.toString().toInt()
                // For example, "40000" parses but fails this test, so save(0) is called. "-5"
                // passes and is reported as -5.
                if (value<=32768){
                    mCurrentValue = content.text.toString().toInt()
                }
            }
            listener?.save(mCurrentValue)
        }
    }

}
