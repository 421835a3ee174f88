/*
 * Sends a client info update to the push service only when the device identifier string has
 * changed since it was last stored. The job reads the previous value from the JobItem under
 * MSAID/msaid, builds the current one, and stores it if it is non-empty and different. It then
 * builds a ClientInfoUpdate request for the app in ConnectionConfig, encodes it and sends it.
 */
package com.xiaomi.push.service;

import android.text.TextUtils;

import java.util.HashMap;

import lu.torrarix.foza.SleepyFox.ActionType;
import lu.torrarix.foza.SleepyFox.DeviceInfo;
import lu.torrarix.foza.SleepyFox.IdGenerator;
import lu.torrarix.foza.SleepyFox.MessageType;
import lu.torrarix.foza.SleepyFox.PacketCodec;
import lu.torrarix.foza.SleepyFox.RequestBuilder;

/** Sends a client info update whenever the stored MSAID differs from the current one. */
public final class ClientInfoUpdater extends JobItem.JobEntry {
  public final XMPushService service;
  public final ConnectionConfig info;

  public ClientInfoUpdater(String nm, long dueTime, XMPushService xmPushService, ConnectionConfig connectionConfig) {
    super(nm, dueTime);
    service = xmPushService;
    info = connectionConfig;
  }

  @Override
  public void execute(JobItem d) {
    DeviceInfo deviceInfo = DeviceInfo.getInstance(service);

    String oldMsaid = d.getValue("MSAID", "msaid");
    // Because the four ids are concatenated, a change in any one of them gives a different value.
    String newMsaid = deviceInfo.getOaid() + deviceInfo.getVaid() + deviceInfo.getAaid() + deviceInfo.getUdid();
    if (!TextUtils.isEmpty(newMsaid) && !TextUtils.equals(oldMsaid, newMsaid)) {
      d.putValue("MSAID", "msaid", newMsaid);
    } else {
      // An empty or unchanged value means nothing is stored and nothing is sent.
      return;
    }
    RequestBuilder clientInfo = new RequestBuilder();
    clientInfo.setAppId(info.appId);
    clientInfo.setType(MessageType.ClientInfoUpdate.value);
    clientInfo.setId(IdGenerator.nextId());
    clientInfo.setExtra(new HashMap<>());
    // The extra map is created first because fillExtra adds the device fields into the existing
    // map.
    deviceInfo.fillExtra(clientInfo.getExtra());
    byte[] miid = PacketCodec.encode(
            MiAccountHelper.buildContainer(service.getPackageName(), info.appId, clientInfo, ActionType.Notification)
    );
    service.sendMessage(service.getPackageName(), miid, true);
  }
}
