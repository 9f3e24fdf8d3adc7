package com.example.withoutbadhabits;

public class ProgressSnapshot {
    int started;
    int total;
    int done;

    int remaining;
    int offset;
    int limit;

    /**
     * The parameter order differs from the field order: limit comes before remaining and offset.
     */
    public ProgressSnapshot(int started, int total, int done, int limit, int remaining, int offset){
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
        return offset;
    }

    public int getDone() {
        return total;
    }

    public int getLimit() {
        return done;
    }

    /**
     * Leaves every field at 0.
     */
    public ProgressSnapshot(){ }
}
