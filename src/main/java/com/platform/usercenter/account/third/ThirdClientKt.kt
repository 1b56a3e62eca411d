/*
 * Holds the negative error code that ThirdClient puts into each error Resource it builds itself.
 */
package com.platform.usercenter.account.third

const val UN_KNOW_CODE_3000 = -3000 //未知错误码
