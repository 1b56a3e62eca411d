// Stand-in for the host's instant-app router: the answer to a launch request.
package com.oplus.instant.router.callback;

public interface Callback {
    void onResponse(Response response);

    class Response {
        private final int mCode;
        private final String mMsg;

        public Response(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
