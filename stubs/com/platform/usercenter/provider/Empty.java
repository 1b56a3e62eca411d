// Stand-in for the account SDK's base library: the marker of "no value".
package com.platform.usercenter.provider;

public enum Empty {
    EMPTY
}
