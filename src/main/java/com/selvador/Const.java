package com.selvador;

/**
 * DEBUG is a compile-time constant inlined where read; recompile its users after changing it.
 */
public final class Const {
    // Turns on the debug logging of GPActivity and LocalNotifications.
    public static final boolean DEBUG = true;

    private Const() {
    }
}
