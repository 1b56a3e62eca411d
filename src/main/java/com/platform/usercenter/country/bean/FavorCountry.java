package com.platform.usercenter.country.bean;

import java.util.ArrayList;
import java.util.List;

/** The countries picked most recently, newest first, at most MAX_SIZE of them. */
public class FavorCountry {
    public static final int MAX_SIZE = 5;

    public List<String> favors = new ArrayList<>();

    public void add2First(String language) {
        if (favors == null) {
            favors = new ArrayList<>();
        }
        favors.remove(language);
        favors.add(0, language);
        while (favors.size() > MAX_SIZE) {
            favors.remove(favors.size() - 1);
        }
    }
}
