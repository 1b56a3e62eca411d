// Stand-in for the account SDK's protocol helper: the verify pages built here only hold it.
package com.platform.usercenter.basic.core.mvvm;

public class ProtocolHelper {
}
