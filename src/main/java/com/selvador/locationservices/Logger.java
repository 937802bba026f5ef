/*
 * Thin wrapper over Android Log with one fixed tag: info needs debug set, verbose needs both debug
 * and verbose set, while warnings and errors are always logged.
 */
package com.selvador.locationservices;

import android.util.Log;

public class Logger {
    private final boolean debug;
    private final boolean verbose;
    private final String tag;

    public Logger(String tag, boolean debug, boolean verbose) {
        this.tag = tag;
        this.debug = debug;
        this.verbose = verbose;
    }

    public void info(String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public void verbose(String message) {
        // Verbose output is written at info priority, so it is told apart from info only by this
        // gate.
        if (debug && verbose) {
            Log.i(tag, message);
        }
    }

    public void warning(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
