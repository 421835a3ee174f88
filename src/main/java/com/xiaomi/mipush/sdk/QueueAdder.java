/*
 * Adds one packet to a BatchHolder's packet queue, then calls scheduleProcessing on that holder so
 * the queue gets handled.
 */
package com.xiaomi.mipush.sdk;

import lu.torrarix.foza.SleepyFox.Packet;

public class QueueAdder implements Runnable {
  public final PushTasks.Batch.BatchHolder owner;
  public final Packet packet;

  public QueueAdder(PushTasks.Batch.BatchHolder owner, Packet packet) {
    this.owner = owner;
    this.packet = packet;
  }

  @Override
  public void run() {
    owner.packets.add(packet);
    PushTasks.Batch.BatchHolder.scheduleProcessing(owner);
  }
}
