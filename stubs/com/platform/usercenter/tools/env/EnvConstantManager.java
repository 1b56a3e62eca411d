// Stand-in for the account SDK: holds the app's debug flag and server environment (release, 0,
// and not debug until the app installs its own).
package com.platform.usercenter.tools.env;

public final class EnvConstantManager implements IEnvConstant {
    private static final EnvConstantManager INSTANCE = new EnvConstantManager();

    private volatile IEnvConstant install;

    private EnvConstantManager() {
    }

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IEnvConstant install) {
        this.install = install;
    }

    @Override
    public boolean DEBUG() {
        IEnvConstant current = install;
        return current != null && current.DEBUG();
    }

    @Override
    public int ENV() {
        IEnvConstant current = install;
        return current == null ? 0 : current.ENV();
    }
}
