/*
 * Generic envelope that Gson fills from replies: a status, typed data, paging numbers and server
 * time. It has no setters, so only parsing fills it.
 */
package com.brileren.shoppingguide.net;

/** The API's reply envelope: a status, the data and, for pages, the paging numbers. */
public class ApiResponse<T> {
    private int status;
    private T data;
    private int page;
    private int size;
    private int total;
    private long server_time;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public long getServer_time() {
        return server_time;
    }

    /** True while pages past this one remain. */
    public boolean hasMore() {
        // Example: page 2, size 20 and total 45 give 40 < 45, so more remain. If size is missing
        // it stays 0, and the result is true whenever total is positive.
        return page * size < total;
    }
}
