package com.platform.usercenter.country.open;

/** How a host app set the country picker up: whether it is on, and the region and brand it runs in. */
public class SelectCountrySdkConfig {
    private final boolean open;
    private final boolean exp;
    private final String curRegion;
    private final String curBrand;

    public SelectCountrySdkConfig(boolean open, boolean exp, String curRegion, String curBrand) {
        this.open = open;
        this.exp = exp;
        this.curRegion = curRegion;
        this.curBrand = curBrand;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isExp() {
        return exp;
    }

    public String getCurRegion() {
        return curRegion;
    }

    public String getCurBrand() {
        return curBrand;
    }
}
