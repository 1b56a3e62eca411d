// Stand-in for the account SDK: an account agent an app can register in place of the built-in one.
package com.heytap.usercenter.accountsdk

interface AccountAgentInterface
