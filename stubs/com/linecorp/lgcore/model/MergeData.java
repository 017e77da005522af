/* Stand-in for the LINE game SDK's aggregated info result, which cannot be had here. */
package com.linecorp.lgcore.model;

public class MergeData {
    private final Error error;

    public MergeData(int code, String msg) {
        this.error = new Error(code, msg);
    }

    public Error error() {
        return error;
    }

    @Override
    public String toString() {
        return "MergeData{code=" + error.code + ", msg=" + error.msg + "}";
    }

    public static class Error {
        private final int code;
        private final String msg;

        Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int code() { return code; }
        public String msg() { return msg; }
    }
}
