/*
 * Fixed request codes and string keys; INVALID_ID is 999, apart from the real ids 0 and 1.
 */
package com.selvador.locationservices.definitions;

public class Request
{
    public final static int INVALID_ID = 999;
    public final static int LOCATION_CHECK_SETTINGS_ID = 0;
    public final static int LOCATION_PERMISSION_ID = 1;

    public final static String REQUEST_ID = "REQUEST_ID";
    public final static String REQUEST_PENDING_INTENT = "REQUEST_PENDING_INTENT";
}
