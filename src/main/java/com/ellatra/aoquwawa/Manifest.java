package com.ellatra.aoquwawa;

public final class Manifest {
    public static final class permission {
        /**
         * The prefix matches APPLICATION_ID rather than this Java package name.
         */
        public static final String JPUSH_MESSAGE =
                "com.ellatra.lipstick.permission.JPUSH_MESSAGE";
    }
}
