// Stand-in for the account SDK's base library: the state of a loading value (loading, success or
// error with a code and message) together with its data.
package com.platform.usercenter.basic.core.mvvm;

public class Resource<T> {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;

    public final int status;
    public final int code;
    public final String message;
    public final T data;

    public Resource(int status, int code, String message, T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(STATUS_LOADING, 0, null, data);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(STATUS_SUCCESS, 0, null, data);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(STATUS_ERROR, code, message, data);
    }

    public static boolean isLoading(int status) {
        return status == STATUS_LOADING;
    }

    public static boolean isSuccessed(int status) {
        return status == STATUS_SUCCESS;
    }

    public static boolean isError(int status) {
        return status == STATUS_ERROR;
    }
}
