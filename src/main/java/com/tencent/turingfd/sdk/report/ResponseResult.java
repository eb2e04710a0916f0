/*
 * Holds the outcome of a request: a status code, a payload byte array and a mutable slot for a
 * decoded result. The constructor takes code and body from a Builder. isSuccess treats only status
 * 0 as success, and create(code) gives a result with that status and the Builder's empty body.
 */
package com.tencent.turingfd.sdk.report;

public class ResponseResult {

    public final int status;

    /**
     * Not set by the constructor, so it stays null until a caller assigns a decoded struct.
     */
    public WireStruct result;

    public final byte[] payload;

    public ResponseResult(Builder builder) {
        this.status = Builder.getCode(builder);
        Builder.getFlags(builder);
        Builder.getReserved(builder);
        this.payload = Builder.getBody(builder);
    }

    public boolean isSuccess() {
        return (this.status == 0);
    }

    public static ResponseResult create(int code) {
        ResponseResult.Builder builder = new ResponseResult.Builder();
        builder.code = code;
        return new ResponseResult(builder);
    }

    public static final class Builder {

        public int code = 0;

        public int flags = 0;

        /**
         * Starts as an empty array, so a result built without setting body has a non-null,
         * zero-length payload.
         */
        public byte[] body = new byte[0];

        public static int getCode(ResponseResult.Builder builder) {
            return builder.code;
        }

        public static int getFlags(ResponseResult.Builder builder) {
            return builder.flags;
        }

        public static int getReserved(ResponseResult.Builder builder) {
            return 0;
        }

        public static byte[] getBody(ResponseResult.Builder builder) {
            return builder.body;
        }
    }
}
