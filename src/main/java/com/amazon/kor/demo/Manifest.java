/*
 * Holds permission name strings as constants in a nested class, so other code can reference them
 * as Manifest.permission fields instead of repeating the literals.
 */
package com.amazon.kor.demo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String AUTH_SDK = "com.amazon.identity.auth.device.perm.AUTH_SDK";
        public static final java.lang.String CAN_CALL_MAP_INFORMATION_PROVIDER = "com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
        public static final java.lang.String READ_PROVIDER = "com.amazon.kor.demo.provider.permission.READ_PROVIDER";
        public static final java.lang.String WRITE_PROVIDER = "com.amazon.kor.demo.provider.permission.WRITE_PROVIDER";
        /**
         * Unlike the other fields, this constant's name repeats only the final segment of its
         * permission string.
         */
        public static final java.lang.String changed = "com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";
    }
}
