package com.heytap.familyguard.common.extension

import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The application context of the view model, as the property context gives it.
 */
fun AndroidViewModel.getContext(): Context = context

@JvmName("getContextOf")
fun getContext(viewModel: AndroidViewModel): Context = viewModel.getContext()
