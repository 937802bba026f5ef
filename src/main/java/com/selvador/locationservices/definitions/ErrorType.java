/*
 * Lists error kinds; the last three come from DebugAssert's three checks.
 */
package com.selvador.locationservices.definitions;

public enum ErrorType
{
    SETTINGS,
    RETRIEVAL,
    FAILURE,
    UNSUPPORTED,

    // asserts
    ASSERT_FAIL,
    ASSERT_TRUE,
    ASSERT_FALSE,
}
