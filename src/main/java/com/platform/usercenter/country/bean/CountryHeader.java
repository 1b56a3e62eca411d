package com.platform.usercenter.country.bean;

/** A row of the picker list: a country, or a section header (its letter) when isHeader is set. */
public class CountryHeader extends Country {
    public boolean isHeader;
    public String header;

    public CountryHeader() {
    }

    public CountryHeader(String header) {
        this.isHeader = true;
        this.header = header;
    }

    public CountryHeader(Country country) {
        super(country.name, country.mobilePrefix, country.language);
    }
}
