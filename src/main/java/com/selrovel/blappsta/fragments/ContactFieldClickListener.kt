/*
 * Passes the tapped field's current text and the view's config to the main activity's
 * handleContactClick; it does nothing when there is no main activity.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import android.widget.TextView

internal class ContactFieldClickListener(private val view: DamageReportView, private val textView: TextView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        if (view.getMainActivity() != null)
        {
            view.getMainActivity()!!.handleContactClick(textView.getText().toString(), view.config)
        }
    }
}
