package com.xiaomi.push.service;

import android.database.ContentObserver;
import android.os.Handler;

import lu.torrarix.foza.SleepyFox.Logger;

public class o0Oo0oo extends ContentObserver {
    public final XMPushService OooO00o;

    public o0Oo0oo(XMPushService xmPushService, Handler handler) {
        super(handler);
        this.OooO00o = xmPushService;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Re-read on every change. When the mode is on, a job built with 23 is queued; otherwise
        // a(true) runs.
        boolean extremePowerMode = XMPushService.OooOOoo(OooO00o);
        Logger.log("ExtremePowerMode:" + extremePowerMode);
        if (extremePowerMode) {
            OooO00o.a(OooO00o.new OooOO0(23, null));
        } else {
            OooO00o.a(true);
        }
    }
}
