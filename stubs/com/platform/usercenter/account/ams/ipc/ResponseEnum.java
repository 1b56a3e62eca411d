// Stand-in for the account SDK: the result codes of account calls (-200 is a success, as the
// app's login state expects).
package com.platform.usercenter.account.ams.ipc;

public enum ResponseEnum {
    SUCCESS(-200, "success"),
    NOT_LOGIN(-201, "no account is signed in"),
    VERIFY_RESULT_CODE_CANCEL(-202, "verification cancelled"),
    ERROR_UNKNOWN_CLIENT_ERROR(-1000, "unknown client error"),
    ERROR_GET_OP_AGENT_ERROR(-1001, "account agent not available");

    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
