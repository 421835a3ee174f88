/*
 * On each observed change, asks XMPushService.OooOOoo for the extreme-power-mode state and logs
 * it. It then submits a new OooOO0 built with 23 and null, or calls service.a(true). The Handler
 * decides which thread onChange runs on.
 */
package com.xiaomi.push.service;

import android.database.ContentObserver;
import android.os.Handler;

import lu.torrarix.foza.SleepyFox.Logger;

public class ExtremePowerModeObserver extends ContentObserver {
    public final XMPushService service;

    public ExtremePowerModeObserver(XMPushService xmPushService, Handler handler) {
        super(handler);
        this.service = xmPushService;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean extremePowerMode = XMPushService.OooOOoo(service);
        Logger.log("ExtremePowerMode:" + extremePowerMode);
        if (extremePowerMode) {
            service.a(service.new OooOO0(23, null));
        } else {
            service.a(true);
        }
    }
}
