/*
 * Creates a data binding in place of plain inflation, with toolbar and fold handling turned off.
 */
package com.coloros.sharescreen.common.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 继承DataBinding的[BaseVMActivity]
 */
abstract class BaseVMDataBindingActivity<VM : BaseViewModel, VDB : ViewDataBinding> : BaseVMActivity<VM> {

    protected constructor() : super(false, false)

    lateinit var binding: VDB

    override fun setContentView(layoutResId: Int) {
        // Ignores the argument and inflates getLayoutResId(); BaseActivity.onCreate calls this
        // before initView, so binding is set there.
        binding = DataBindingUtil.setContentView(this, getLayoutResId())
    }
}
