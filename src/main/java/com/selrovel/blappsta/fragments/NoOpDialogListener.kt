/*
 * A dialog button handler with an empty onClick, so the tap runs no action.
 */
package com.selrovel.blappsta.fragments

import android.content.DialogInterface

internal class NoOpDialogListener : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {

    }
}
