// Stand-in for the account SDK's constants: the package of the separate account agent app (none is
// present here).
package com.platform.usercenter.common.constants;

public final class AcConstants {
    public static final String PACKAGE_NAME_OPS_ACCOUNT = "account.agent";

    private AcConstants() {
    }
}
