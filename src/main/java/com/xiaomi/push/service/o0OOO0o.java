package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.Logger;
import lu.torrarix.foza.SleepyFox.PushException;
import lu.torrarix.foza.SleepyFox.PushMessage;

public class o0OOO0o extends XMPushService.OooOOO {
    public XMPushService OooO0O0;
    public PushMessage[] OooO0OO;

    public o0OOO0o(XMPushService service, PushMessage[] messages) {
        super(4);
        this.OooO0O0 = service;
        this.OooO0OO = messages;
    }

    @Override
    public void OooO0O0() {
        try {
            PushMessage[] messages = OooO0OO;
            // A null batch is skipped. A PushException is logged and handed to the service with 10
            // instead of being rethrown.
            if (messages != null) {
                OooO0O0.a(messages);
            }
        } catch (PushException ex) {
            Logger.logError(ex);
            OooO0O0.a(10, ex);
        }
    }

    @Override
    public String OooO00o() {
        return "batch send message.";
    }
}
