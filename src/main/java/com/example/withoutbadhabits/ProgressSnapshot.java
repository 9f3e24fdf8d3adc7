package com.example.withoutbadhabits;

public class ProgressSnapshot {
    int started;
    int total;
    int done;

    int remaining;
    int offset;
    int limit;

    public ProgressSnapshot(int started, int total, int done, int remaining, int offset, int limit){
        this.started = started;
        this.total   = total;
        this.done    = done;

        this.remaining = remaining;
        this.offset    = offset;
        this.limit     = limit;
    }

    public int getStarted() {
        return started;
    }

    public int getTotal() {
        return total;
    }

    public int getDone() {
        return done;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Leaves every field at 0.
     */
    public ProgressSnapshot(){ }
}
