// Stand-in for Google Play services' ConnectionResult (play-services cannot run here: no Play
// services app): the result codes the app compares, and the code handed to
// OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
