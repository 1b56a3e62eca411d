// Stand-in for the account SDK: the debug flag and server environment an app sets.
package com.platform.usercenter.tools.env;

public interface IEnvConstant {
    boolean DEBUG();

    int ENV();
}
