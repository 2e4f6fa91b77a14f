/*
 * Wraps the state of one API request for observers: a status plus optional data, or an error code
 * and message. Each nested subclass fixes the status in its constructor, so callers pick a state
 * by choosing a class instead of passing an ApiStatus. Fields that a constructor leaves unset stay
 * 0 or null.
 */
package com.melveto.android.api;

import com.melveto.android.api.exception.ApiException;

/**
 * API的封装类，代表返回的数据的状态
 */
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 200;
    private ApiStatus status;
    private int code;
    private String msg;
    private T data;

    /**
     * Package-private constructors limit creation to the nested subclasses and this package; only
     * Error(ApiException) fills code and msg.
     */
    ApiResult(ApiStatus status) {
        this.status = status;
    }

    ApiResult(ApiStatus status, T data) {
        this.status = status;
        this.data = data;
    }

    ApiResult(ApiStatus status, int code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public ApiStatus getStatus() {
        return status;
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

    /**
     * 正在加载
     */
    public static class Loading<T> extends ApiResult<T> {
        public Loading() {
            super(ApiStatus.LOADING);
        }
    }

    /**
     * 刷新成功，数据不为空
     */
    public static class Success<T> extends ApiResult<T> {
        /**
         * The no-argument Success leaves data null, so getData() can return null even for SUCCESS.
         */
        public Success() {
            super(ApiStatus.SUCCESS);
        }

        public Success(T t) {
            super(ApiStatus.SUCCESS, t);
        }
    }

    /**
     * 刷新成功(数据为空)
     */
    public static class Empty<T> extends ApiResult<T> {
        public Empty() {
            super(ApiStatus.EMPTY);
        }
    }

    /**
     * 加载更多
     */
    public static class LoadMore<T> extends ApiResult<T> {
        public LoadMore() {
            super(ApiStatus.LOAD_MORE);
        }
    }

    /**
     * 加载完成
     */
    public static class LoadEnd<T> extends ApiResult<T> {
        public LoadEnd() {
            super(ApiStatus.LOAD_END);
        }
    }

    /**
     * 出错
     */
    public static class Error<T> extends ApiResult<T> {
        public Error() {
            super(ApiStatus.ERROR);
        }

        /**
         * Copies the exception's code and message, while the no-argument Error leaves code 0 and
         * msg null.
         */
        public Error(ApiException e) {
            super(ApiStatus.ERROR, e.getCode(), e.getMessage());
        }
    }

}
