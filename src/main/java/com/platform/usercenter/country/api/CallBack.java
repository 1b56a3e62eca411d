package com.platform.usercenter.country.api;

/** Told the item the user picked. */
public interface CallBack<T> {
    void callback(T value);
}
