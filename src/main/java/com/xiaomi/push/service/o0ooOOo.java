package com.xiaomi.push.service;

public class o0ooOOo implements OooOOO0.OooO00o {
    public final XMPushService OooO00o;

    public o0ooOOo(XMPushService xmPushService) {
        this.OooO00o = xmPushService;
    }

    @Override
    public void a() {
        XMPushService.OooOOO(OooO00o);
        // A job built with 12 is queued only when this count is not positive.
        if (OooOOO0.OooO0OO().OooO00o() <= 0) {
            OooO00o.a(OooO00o.new OooOO0(12, null));
        }
    }
}
