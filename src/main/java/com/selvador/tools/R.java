package com.selvador.tools;

public final class R {

    private R() {
    }

    public static final class style {

        private style() {
        }

        public static final int Theme_Transparent = 0x7f100194;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f0f001b;
    }

}
