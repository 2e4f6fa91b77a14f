/*
 * Unchecked exception that carries a numeric error code beside its user-facing message, e.g. one
 * built by ApiErrorDispatcher.
 */
package com.melveto.android.api.exception;

/**
 * API的错误，带有错误码和给用户看的信息
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
