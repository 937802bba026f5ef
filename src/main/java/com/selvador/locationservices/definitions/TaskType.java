/*
 * Enumerates one settings-response task kind and three location task kinds.
 */
package com.selvador.locationservices.definitions;

public enum TaskType
{
    SETTINGS_RESPONSE,

    INITIAL_LOCATION,
    LOCATION_UPDATES,
    LOCATION_AVAILABILITY
}
