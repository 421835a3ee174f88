/*
 * Adapts a TaskWorker to a Job with a key chosen by the caller. Running it calls runTask with the
 * flags fixed at construction.
 */
package com.xiaomi.push.service;

import lu.torrarix.foza.SleepyFox.Job;
import lu.torrarix.foza.SleepyFox.TaskWorker;

public final class TaskRunnable extends Job.Base {
  public final TaskWorker worker;
  public final String key;
  public final int flags;

  public TaskRunnable(String key, TaskWorker worker, int flags) {
    super();
    this.key = key;
    this.worker = worker;
    this.flags = flags;
  }

  @Override
  public String getJobKey() {
    return key;
  }

  @Override
  public void run() {
    worker.runTask(flags);
  }
}
