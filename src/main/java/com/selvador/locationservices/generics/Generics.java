/*
 * Reports whether a value is among the given values, comparing by reference identity (==) rather
 * than equals.
 */
package com.selvador.locationservices.generics;

import androidx.annotation.NonNull;

public class Generics {

    @SafeVarargs
    public static <T> boolean hasMatch(@NonNull T match, @NonNull T... values) {
        for (T value : values) {
            if (match == value)
                return true;
        }

        return false;
    }
}
