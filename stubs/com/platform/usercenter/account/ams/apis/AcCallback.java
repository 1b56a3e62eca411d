// Stand-in for the account SDK: the callback an account call answers through.
package com.platform.usercenter.account.ams.apis;

public abstract class AcCallback<T> {
    public abstract void call(T result);
}
