/*
 * Declares the app's custom map-receive permission name as a constant.
 */
package com.application.bmc.atcoexe;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE="com.application.bmc.atcoexe.MAPS_RECEIVE";
    }

}
