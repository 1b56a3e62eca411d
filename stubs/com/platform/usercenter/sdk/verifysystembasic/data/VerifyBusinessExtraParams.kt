// Stand-in for the account verification SDK: the optional extra parameters of a verify request,
// passed through unread by the verify flow here.
package com.platform.usercenter.sdk.verifysystembasic.data

class VerifyBusinessExtraParams
