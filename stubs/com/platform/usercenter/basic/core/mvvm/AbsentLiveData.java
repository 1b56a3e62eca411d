// Stand-in for the account SDK's base library: live data that holds no value (null once observed).
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.provider.Empty;

public final class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create(Empty empty) {
        return new AbsentLiveData<>();
    }
}
