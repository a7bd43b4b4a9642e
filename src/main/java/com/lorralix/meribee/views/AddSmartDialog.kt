/*
 * Shows a bottom-anchored list of SmartType entries, each row giving a name and description, with
 * a cancel button. onCreate only prepares the window: no title bar, full width, height fitted to
 * content and a transparent background. onStart binds the title, attaches an adapter over items
 * and wires up the clicks. A row tap dismisses the dialog first and then reports the row position
 * to the listener given to setListener, if there is one. An empty title hides both the title view
 * and its divider line.
 */
package com.lorralix.meribee.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SmartType

class AddSmartDialog(context: Context?, var items: ArrayList<SmartType>, var title: String) :
    Dialog(context!!, R.style.DialogStyle) {
    lateinit var listView: ListView
    private var listener: ItemDialogListener? = null
    fun setListener(listener: ItemDialogListener?) {
        this.listener = listener
    }
    lateinit var head: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_item)

        val dialogWindow = this.window
        // The window is expected once the dialog is created; the !! throws otherwise.
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The attributes are assigned back to the window so the width and height changes take
        // effect.
        dialogWindow.attributes = lp
    }

    /**
     * Views are looked up here, so head and listView are only initialized after the dialog first
     * starts and throw if read before then.
     */
    override fun onStart() {
        super.onStart()
        head = findViewById(R.id.title)
        if (title.isNotEmpty()) {
            head.text = title
        } else {
            head.visibility = View.GONE
            findViewById<View>(R.id.titleLine).visibility = View.GONE
        }

        listView = findViewById(R.id.lv)
        listView.adapter = Adapter()
        listView.setOnItemClickListener { parent, view, position, id ->
            dismiss()
            // The position indexes items in list order, and the second argument is an empty string
            // on every tap.
            listener?.onItemClick(position, "")
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
    }

    interface ItemDialogListener {
        fun onItemClick(position: Int, item: String)
    }

    inner class Adapter : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): SmartType {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated on every call, so convertView is never reused.
            val view: View = View.inflate(context, R.layout.item_smart_add, null)
            view.findViewById<TextView>(R.id.smart_type).text = items[position].name
            view.findViewById<TextView>(R.id.smart_desc).text = items[position].desc
            return view
        }
    }
}
