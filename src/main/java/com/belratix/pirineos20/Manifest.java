/*
 * Holds the name of the custom maps-receive permission as a string constant.
 */
package com.belratix.pirineos20;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.belratix.pirineos20.permission.MAPS_RECEIVE";
    }
}
