/*
 * Activity base that gets its ViewModel of the class returned by getViewModelClass before
 * BaseActivity.onCreate runs, so initView can use it, and then calls initViewModel once the layout
 * exists.
 */
package com.coloros.sharescreen.common.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/**
 * 继承[BaseViewModel]的Activity基类
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity {

    lateinit var viewModel: VM

    constructor(toolbarEnabled: Boolean, foldingEnabled: Boolean = true) : super(toolbarEnabled, foldingEnabled)

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    abstract fun getViewModelClass(): Class<VM>

    /**
     * 初始化[ViewModel]
     */
    abstract fun initViewModel()
}
