package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.MessageListener;
import lu.torrarix.foza.SleepyFox.PushMessage;
import lu.torrarix.foza.SleepyFox.PushPacket;

public class o0OoOo0 implements MessageListener {
    public final XMPushService OooO00o;

    public o0OoOo0(XMPushService xmPushService) {
        this.OooO00o = xmPushService;
    }

    @Override
    public void onMessageReceived(PushMessage msg) {
        // Neither callback does work here. Each wraps its message or packet in a job for the
        // service.
        OooO00o.a(OooO00o.new OooO0OO(msg));
    }

    @Override
    public void onPacketReceived(PushPacket stream) {
        OooO00o.a(OooO00o.new OooOo00(stream));
    }
}
