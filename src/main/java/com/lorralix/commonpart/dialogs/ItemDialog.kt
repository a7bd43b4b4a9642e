/*
 * A list dialog anchored to the bottom edge of the screen and stretched to full width, with an
 * optional header and a cancel button, that reports the tapped row to a listener. onCreate only
 * configures the window, while onStart finds the views, fills the list from items and wires the
 * clicks. Tapping a row dismisses the dialog first and then passes the row index and its text to
 * the listener.
 */
package com.lorralix.commonpart.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.lorralix.commonpart.R
import java.util.ArrayList

/**
 * description：单一的简单布局dialog
 */
class ItemDialog(context: Context?, var items: ArrayList<String>, var title: String)
    : Dialog(context!!, R.style.DialogStyle) {

    /**
     * Assigned in onStart, so reading this or head before the dialog has started throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listView: ListView
    lateinit var head: TextView
    /**
     * When no listener is set, tapping a row still dismisses the dialog but reports nothing.
     */
    private var listener: ItemDialogListener? = null
    fun setListener(listener: ItemDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去除标题栏
        setContentView(R.layout.dialog_item)
        val window = window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The transparent background replaces the default dialog frame, so only the layout's own
        // drawing shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        head = findViewById(R.id.title)
        // An empty title hides both the header and its divider line.
        if (this.title.isNotEmpty()) {
            head.text = this.title
        } else {
            head.visibility = View.GONE
            findViewById<View>(R.id.titleLine).visibility = View.GONE
        }
        listView = findViewById(R.id.lv)
        listView.adapter = Adapter()
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            // position indexes items directly, matching getItemId, which also returns the
            // position.
            listener?.onItemClick(position, items[position])
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reads the outer items list each time it is called, so the rows follow whatever that list
     * holds.
     */
    inner class Adapter : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): String {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Inflates a new row on every call and ignores convertView.
            val view = View.inflate(context, R.layout.item, null)
            val item = view.findViewById<TextView>(R.id.item)
            item.text = items[position]
            return view
        }
    }

    interface  ItemDialogListener{
        fun onItemClick(position: Int,item:String)
    }
}
