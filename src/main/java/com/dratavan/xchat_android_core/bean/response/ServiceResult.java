/*
 * Generic envelope for one backend answer. Callers check isSuccess before trusting data, and the
 * subclasses in the result package fix T so the payload gets a concrete type.
 */
package com.dratavan.xchat_android_core.bean.response;

/** The backend's answer envelope: {"code":200,"message":..,"data":..,"timestamp":..}. */
public class ServiceResult<T> {

    /**
     * Only this exact code counts as success. Any other value fails isSuccess, including 0, which
     * is what code holds when it was never set.
     */
    public static final int SC_SUCCESS = 200;

    private int code;
    private String message;
    private T data;
    private long timestamp;

    public boolean isSuccess() {
        return code == SC_SUCCESS;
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

    /** Older callers name the message "error". */
    public String getError() {
        // Reads the same field as getMessage, so both names always return the same text.
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
