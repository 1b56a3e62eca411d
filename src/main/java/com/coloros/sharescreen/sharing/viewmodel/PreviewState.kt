package com.coloros.sharescreen.sharing.viewmodel

/**
 * 共享小屏回显view状态
 */
enum class PreviewState{
    // 关闭预览
    CLOSE,
    // 开启预览
    OPEN,
    // disable预览
    DISABLE
}
