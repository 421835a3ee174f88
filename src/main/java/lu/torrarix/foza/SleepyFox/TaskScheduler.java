package lu.torrarix.foza.SleepyFox;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * 扩展ScheduledTask，增加调度参数的设置
 */
public interface TaskScheduler extends ScheduledTask {

  /**
   * 设置任务的开始日期
   * @param startDate 日期
   */
  void setStartDate(Date startDate);

  /**
   * 设置时间间隔
   * @param intervalMillis 时间间隔
   */
  void setIntervalMillis(long intervalMillis);

  /**
   * 设置次数
   * @param retryCount 次数
   */
  void setRetryCount(int retryCount);

  /**
   * 以指定日期调度任务
   * @param startDate 日期
   * @return 返回Future对象
   */
  Future<?> executeAt( Date startDate);
}
