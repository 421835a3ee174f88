/*
 * Forwards each received message or packet to the service. It wraps the message in an inner
 * OooO0OO instance, or the packet in an OooOo00 instance, of that service and passes the wrapper
 * to service.a.
 */
package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.MessageListener;
import lu.torrarix.foza.SleepyFox.PushMessage;
import lu.torrarix.foza.SleepyFox.PushPacket;

public class ServiceMessageListener implements MessageListener {
    public final XMPushService service;

    public ServiceMessageListener(XMPushService xmPushService) {
        this.service = xmPushService;
    }

    @Override
    public void onMessageReceived(PushMessage msg) {
        service.a(service.new OooO0OO(msg));
    }

    @Override
    public void onPacketReceived(PushPacket stream) {
        service.a(service.new OooOo00(stream));
    }
}
