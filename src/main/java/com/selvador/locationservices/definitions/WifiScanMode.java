/*
 * Enumerates Wi-Fi scan states: unknown, off and on.
 */
package com.selvador.locationservices.definitions;

public enum WifiScanMode
{
    UNKNOWN,
    WIFI_SCAN_OFF,
    WIFI_SCAN_ON
}
