// Stand-in for the verify SDK's generated route register; this build has no generated routes.
package com.platform.usercenter.verifysystembasic.verifybasic

object GeneratedRegister {
    @JvmStatic
    fun init() {
    }
}
