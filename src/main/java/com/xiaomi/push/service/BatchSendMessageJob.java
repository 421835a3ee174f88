/*
 * Wraps an array of push messages as a job for XMPushService. OooO0O0 hands the whole array to the
 * service in one call when it is not null. A PushException from that call is logged and passed
 * back to the service with 10. OooO00o returns a fixed description.
 */
package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.Logger;
import lu.torrarix.foza.SleepyFox.PushException;
import lu.torrarix.foza.SleepyFox.PushMessage;

public class BatchSendMessageJob extends XMPushService.OooOOO {
    public XMPushService service;
    public PushMessage[] messages;

    public BatchSendMessageJob(XMPushService service, PushMessage[] messages) {
        super(4);
        this.service = service;
        this.messages = messages;
    }

    @Override
    public void OooO0O0() {
        try {
            if (messages != null) {
                service.a(messages);
            }
        } catch (PushException ex) {
            Logger.logError(ex);
            service.a(10, ex);
        }
    }

    @Override
    public String OooO00o() {
        return "batch send message.";
    }
}
