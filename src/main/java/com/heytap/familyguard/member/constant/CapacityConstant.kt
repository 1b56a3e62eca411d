package com.heytap.familyguard.member.constant

/**
 * 能力值标识
 */
object CapacityConstant {
    //默认能力值
    const val CAPACITY_DEFAULT = 0
    //电子工牌
    const val MAP_GUARD_CAPACITY = 0x0001
    //家人模拟来电能力值 APP B 能力   非0需要处理进入聊天页面状态错误
    const val VIDEO_CALL_RECEIVE_CAPACITY = 0x0001
    //防沉迷
    //apptimer设备上限 设备开启限制需要 非0需要处理自己设置设备限制
    const val CHILD_ACCOUNT_CAPACITY = 0x0001

    /**高版本：
     * APP使用情况能力值 0x0001 有能力获取 0x0002 可以设置限制 默认0 表示APP版本低,仅为定位能力
     */
    const val APP_USAGE_CAPACITY_DATA = 0x0001
    /**
     * These are bits: DATA is 0x0001 and LIMIT 0x0002, so 0x0003 means both. Test each with a
     * bitwise AND. Many unrelated constants here also equal 0x0001, so a value only has meaning
     * against its own capacity.
     */
    const val APP_USAGE_CAPACITY_LIMIT = 0x0002
    /**安全事件
     * 高版本 安全事件能力值 非0需要处理进入安全事件通知设置页面状态错误
     */
    const val SECURITY_CAPACITY = 0x0001
    /**
     * 高版本：
     * 打开系统通知能力值 非0需要处理进入通知开启权限设置页面状态错误
     */
    const val NOTIFY_OPEN_CAPACITY = 0x0001

    /**
     * 高版本:
     * 数据共享 能力值
     */
    const val SHARE_DATA_CAPACITY = 0x0001

    /**
     * 高版本:
     * 敲击手表能力值
     */
    const val UPDATE_DATA_CAPACITY = 0x0001


    /**
     * 健康能力值
     */
    /**计步能力值*/
    const val HEALTH_CAPACITY_STEP = 0x0001

    /**心率能力值*/
    const val HEALTH_CAPACITY_HEART_RATE = 0x0002
    /**压力能力值*/
    const val HEALTH_CAPACITY_HEART_STRESS = 0x0004
    /**血氧能力值*/
    const val HEALTH_CAPACITY_OXYGEN = 0x0008
    /**睡眠能力值*/
    const val HEALTH_CAPACITY_SLEEP = 0x0010
    /**摔倒能力值*/
    const val HEALTH_CAPACITY_FALL = 0x0020

    /**共享屏幕控制能力值*/
    const val SHARE_SCREEN_CAPACITY = 0x0001


    /**
     * 版本通用付费能力值
     */
    const val COMMON_REASON_CODE_DEFAULT = 0
    /**
     * 版本过低 使用自己版本过低提示
     */
    const val COMMON_REASON_CODE_LOW_VERSION_SELF = 10001
    /**
     * 版本过低 使用对方版本过低提示
     */
    const val COMMON_REASON_CODE_LOW_VERSION_OTHER = 10003

    /**
     * 未安装提示
     */
    const val COMMON_REASON_CODE_UNINSTALL = 10002

}
