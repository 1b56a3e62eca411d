// Stand-in for the account SDK's client of the device's account app. That app is not present here
// (LogUtil.checker says so), so this client is only reached if it were; it answers like the
// provider client.
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.clients.IAcAccountClient

class AccountClient(val appId: String, context: Context) :
    IAcAccountClient by AcClientProvider.get(context)
