// Stand-in for the account verification SDK: the outcome of a verification (a result code and,
// on success, the ticket that proves it).
package com.platform.usercenter.sdk.verifysystembasic.data

class VerifyResultData(val code: Int, val msg: String, val ticket: String?)
