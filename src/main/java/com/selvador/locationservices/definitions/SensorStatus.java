/*
 * Enumerates four sensor states: error, disabled, stopped and running.
 */
package com.selvador.locationservices.definitions;

public enum SensorStatus
{
    ERROR,
    DISABLED,
    STOPPED,
    RUNNING
}
