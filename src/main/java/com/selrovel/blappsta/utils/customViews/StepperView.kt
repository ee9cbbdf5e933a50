/*
 * A text view whose label follows the current step number.
 */
package com.selrovel.blappsta.utils.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Shows which of the steps is the current one.
 */
class StepperView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
{
    var stepCount = 1
    var currentStep = 0
        set(value)
        {
            field = value
            // The label is 1-based: currentStep 0 with stepCount 4 reads step 1 of 4. Only setting
            // currentStep rewrites the text, so a changed stepCount shows after the next set.
            text = "Schritt ${value + 1} von $stepCount"
        }
}
