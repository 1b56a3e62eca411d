// Stand-in for the account SDK: extra settings of a login request.
package com.platform.usercenter.account.ams.bean

class AcLoginParam
