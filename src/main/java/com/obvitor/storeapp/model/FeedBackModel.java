/*
 * Generic envelope that Gson fills from server JSON: a numeric status and typed data.
 */
package com.obvitor.storeapp.model;

public class FeedBackModel<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
