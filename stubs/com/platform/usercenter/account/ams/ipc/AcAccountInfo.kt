// Stand-in for the account SDK: the signed-in account's id and name.
package com.platform.usercenter.account.ams.ipc

class AcAccountInfo(val ssoid: String, val accountName: String)
