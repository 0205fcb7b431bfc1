/*
 * Holds the app's custom permission string used by the push service.
 */
package com.velnotec;

public final class Manifest {
    public static final class permission {
        public static final String velnotec = "getui.permission.GetuiService.com.velnotec";
    }
}
