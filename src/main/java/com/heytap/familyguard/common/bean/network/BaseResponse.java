package com.heytap.familyguard.common.bean.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server answer: a business code (0 is success), its message, the payload
 * and the trace id of the request. httpCode is set only when the HTTP call itself failed.
 */
public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 0;

    @SerializedName("code")
    private int code;

    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    @SerializedName("data")
    private T data;

    @SerializedName("traceId")
    private String traceId;

    private transient int httpCode;

    public BaseResponse() {
    }

    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * True when the HTTP call itself failed, as toResponse marks it with the HTTP code.
     */
    public boolean isHttpFailure() {
        return httpCode != 0;
    }
}
