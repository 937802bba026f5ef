/*
 * Provider choices: none, or two provider kinds each with forced and simulated-failure variants.
 */
package com.selvador.locationservices.definitions;

public enum LocationProvider
{
    NONE,

    LOCATION_MANAGER,
    LOCATION_MANAGER_FORCED,
    LOCATION_MANAGER_SIMULATED_FAILURE,

    FUSED_LOCATION,
    FUSED_LOCATION_FORCED,
    FUSED_LOCATION_SIMULATED_FAILURE,

}
