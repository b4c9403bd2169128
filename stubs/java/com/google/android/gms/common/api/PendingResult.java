// Stand-in for Google Play services' PendingResult (play-services cannot run here): the
// stand-in services finish at once, so the result is already there.
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
