package com.xiaomi.mipush.sdk;

/** Processes queued packets, or cancels the scheduled run once the queue is empty. */
public class FlushTask implements Runnable {
  public final PushTasks.Batch.BatchHolder target;
  public FlushTask(PushTasks.Batch.BatchHolder target) {
    this.target = target;
  }

  @Override
  public void run() {
    // A non-empty queue is always processed first; the scheduled run is only cancelled once
    // nothing is left.
    if (target.packets.size() != 0) {
      PushTasks.Batch.BatchHolder.processQueue(target);
    } else if (PushTasks.Batch.BatchHolder.getFuture(target) != null) {
      // Passing false lets a run already underway finish; the handle is then cleared.
      PushTasks.Batch.BatchHolder.getFuture(target).cancel(false);
      PushTasks.Batch.BatchHolder.setFuture(target, null);
    }
  }
}
