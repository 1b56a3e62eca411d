// Stand-in for the account SDK: the answer of an account call (code, message and data).
package com.platform.usercenter.account.ams.apis.beans;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcApiResponse<T> {
    private final int code;
    private final String msg;
    private final T data;

    public AcApiResponse(int code, String msg) {
        this(code, msg, null);
    }

    public AcApiResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> AcApiResponse<T> success(T data) {
        return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), data);
    }

    public static <T> AcApiResponse<T> of(ResponseEnum response) {
        return new AcApiResponse<>(response.getCode(), response.getRemark());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == ResponseEnum.SUCCESS.getCode();
    }

    @Override
    public String toString() {
        return "AcApiResponse{code=" + code + ", msg=" + msg + "}";
    }
}
