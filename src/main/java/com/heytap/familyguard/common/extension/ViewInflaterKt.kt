package com.heytap.familyguard.common.extension

import android.view.LayoutInflater
import android.view.View

/**
 * The inflater of the view's context, as the property inflater gives it.
 */
fun View.getInflater(): LayoutInflater = inflater

@JvmName("getInflaterOf")
fun getInflater(view: View): LayoutInflater = view.getInflater()
