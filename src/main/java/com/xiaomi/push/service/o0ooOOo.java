/*
 * On callback a, calls XMPushService.OooOOO. It then submits an OooOO0 built with 12 and null only
 * when OooOOO0.OooO0OO().OooO00o() returns zero or less.
 */
package com.xiaomi.push.service;

public class o0ooOOo implements OooOOO0.OooO00o {
    public final XMPushService service;

    public o0ooOOo(XMPushService xmPushService) {
        this.service = xmPushService;
    }

    @Override
    public void a() {
        XMPushService.OooOOO(service);
        if (OooOOO0.OooO0OO().OooO00o() <= 0) {
            service.a(service.new OooOO0(12, null));
        }
    }
}
