package com.coloros.timemanagement.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * A button that takes only the attributes of its layout: it is built without the theme's default
 * button style, so it looks like the card it stands for.
 */
class NoDefStyleAttrButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Button(context, attrs, 0)
