package com.coloros.sharescreen.sharing.viewmodel

/**
 * 设备受控状态
 */
enum class ControlState{
    // 共享大屏控制小屏状态
    ALLOW_CONTROLLED,
    // 大屏允许被小屏控制中状态
    ALLOWING_CONTROL,

    // 小屏请求控制大屏，待大屏应答状态
    REQUESTING_CONTROL,
    // 大屏收到控制小屏状态
    REQUESTED_CONTROL,

    // 小屏未请求控制大屏状态
    NOT_CONTROLLED,
    // 大屏收到控制小屏撤回状态，小屏收到被控撤回状态
    OTHER_WITHDRAW_REQUEST
}
