/*
 * Enumerates four accuracy levels, from HIGH down to PASSIVE.
 */
package com.selvador.locationservices.definitions;

public enum Accuracy
{
    HIGH,
    MEDIUM,
    LOW,
    PASSIVE
}
