package com.platform.usercenter.country.bean;

/** One country or region of the picker: its name, calling code and language key. */
public class Country {
    public String name;
    public String mobilePrefix;
    public String language;

    public Country() {
    }

    public Country(String name, String mobilePrefix, String language) {
        this.name = name;
        this.mobilePrefix = mobilePrefix;
        this.language = language;
    }
}
