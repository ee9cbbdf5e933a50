/*
 * Fills a linear layout with plain text rows, rebuilding all of them on each call, and reports
 * taps by row index.
 */
package com.selrovel.blappsta.utils

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

object ItemClickSupport
{
    interface OnItemClickListener
    {
        fun onItemClicked(position: Int, v: View)
    }

    /** Shows one row per text; a tap on the i-th row calls the listener with i. */
    fun setRows(list: LinearLayout, rows: List<String>, listener: OnItemClickListener)
    {
        list.removeAllViews()
        rows.forEachIndexed { i, text ->
            val row = TextView(list.context)
            row.text = text
            // The padding is in raw pixels, 16 above and 16 below each row.
            row.setPadding(0, 16, 0, 16)
            // Each lambda captures its own i, so a row reports the same position until the next
            // setRows call.
            row.setOnClickListener { listener.onItemClicked(i, it) }
            list.addView(row)
        }
    }
}
