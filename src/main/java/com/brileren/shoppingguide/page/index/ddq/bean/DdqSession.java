/*
 * Read-only session record; DdqPresenterImpl formats start_time as a clock time and uses state to
 * pick its state label.
 */
package com.brileren.shoppingguide.page.index.ddq.bean;

/** A flash-sale session: its start (seconds), state (0 over, 1 on now, 2 coming) and goods ids. */
public class DdqSession {
    private long start_time;
    private int state;
    private String ids;

    public long getStart_time() {
        return start_time;
    }

    public int getState() {
        return state;
    }

    public String getIds() {
        return ids;
    }
}
