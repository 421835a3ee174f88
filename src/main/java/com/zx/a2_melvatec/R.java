package com.zx.a2_melvatec;

public final class R {
    public static final class color {
        public static final int black = 0x7f060038;
        public static final int white = 0x7f06031f;
        private color() {}
    }
    public static final class string {
        public static final int vpn_occupied = 0x7f1106ff;
        private string() {}
    }
    private R() {}
}
