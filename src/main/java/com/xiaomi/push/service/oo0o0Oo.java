package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.NetworkUtils;

public class oo0o0Oo extends XMPushService.OooOOO {
    public final XMPushService OooO0O0;

    public oo0o0Oo(XMPushService xmPushService, int i) {
        super(i);
        this.OooO0O0 = xmPushService;
    }

    @Override
    public void OooO0O0() {
        o000O000.OooO0oo(OooO0O0);
        // a(true) runs only with a live connection. Without one, only the preparation call above
        // happens.
        if (NetworkUtils.isConnected(OooO0O0)) {
            OooO0O0.a(true);
        }
    }

    @Override
    public String OooO00o() {
        return "prepare the mi push account.";
    }
}
