/*
 * Reacts to push connection state changes. When the connection becomes binded, it reports the
 * connection and then sends pending work. When it becomes unbind, it fails pending work with code
 * 70000001.
 */
package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.ConnectionNotifier;

public final class ConnectionListener implements ConnectionManager.ConnectionObserver.ConnectionObserverCallback {
  public final XMPushService service;

  public ConnectionListener(XMPushService xmPushService) {
    service = xmPushService;
  }

  @Override
  public void onStateChanged(
          ConnectionManager.ConnectionState oldState,
          ConnectionManager.ConnectionState newState,
          int reason
  ) {
    if (newState == ConnectionManager.ConnectionState.binded) {
      ConnectionNotifier.onConnected(service);
      ConnectionNotifier.sendPending(service);
    } else if (newState == ConnectionManager.ConnectionState.unbind) {
      // Any other new state is ignored.
      ConnectionNotifier.failPending(service, 70000001, " the push is not connected.");
    }
  }
}
