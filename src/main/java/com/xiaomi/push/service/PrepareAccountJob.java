/*
 * Job that calls o000O000.OooO0oo with the service. After that, it calls service.a(true) only when
 * NetworkUtils reports a connection. Its int argument goes straight to the superclass.
 */
package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.NetworkUtils;

public class PrepareAccountJob extends XMPushService.OooOOO {
    public final XMPushService service;

    public PrepareAccountJob(XMPushService xmPushService, int i) {
        super(i);
        this.service = xmPushService;
    }

    @Override
    public void OooO0O0() {
        o000O000.OooO0oo(service);
        if (NetworkUtils.isConnected(service)) {
            service.a(true);
        }
    }

    @Override
    public String OooO00o() {
        return "prepare the mi push account.";
    }
}
