/*
 * Piggybacks on logging calls to watch the logging configuration for changes. decide always
 * answers NEUTRAL, but on a sampled subset of calls it checks whether the check period has passed.
 * If the watch list then reports a change, it submits a ReconfigureTask to the context's executor.
 * Sampling uses a bit mask on a call counter that widens when calls come quickly and narrows when
 * they slow down. The task resets the context and reloads the XML file, falling back to the last
 * safe configuration if errors appear. start must succeed before decide does any work, and checks
 * and mask changes are serialised on the watch list.
 */
package lu.torrarix.foza.SleepyFox;

import java.net.URL;
import java.util.List;

import org.slf4j.Marker;

public class ReconfigureOnChangeFilter extends ContextAwareFilter {

    // 配置文件检查周期（默认1分钟）
    public long checkPeriodMillis = DEFAULT_CHECK_PERIOD_MS;

    // 调用计数器，用于控制检查频率
    public long invocationCounter  = 0;

    // 下一次检查时间（volatile保证多线程可见性）
    public volatile long nextCheckTime;
    // 动态计数器掩码，用于自适应调整检查频率
    public volatile long counterMask = 0xF;
    // 上次调用时间（毫秒）
    public volatile long lastCallTime = System.currentTimeMillis();

    // 配置文件监视列表
    public ConfigWatchList watchList;
    // 配置文件URL
    public URL configUrl;

    // 检查周期的默认值（1分钟=60000毫秒）
    public final static long DEFAULT_CHECK_PERIOD_MS = 60 * 1000L;

    // 最大计数器掩码值（16位）
    public final static int MAX_COUNTER_MASK = 0xFFFF;
    // 高频调用的时间阈值（100毫秒）
    public final static long SHORT_INTERVAL_MS = 100L;
    // 低频调用的时间阈值（800毫秒）
    public final static long LONG_INTERVAL_MS = 800L;

    /**
     * contextOf and contextOfSelf both return the filter's context, which the inner task uses to
     * reach it.
     */
    public static BaseContext contextOf(ReconfigureOnChangeFilter filter) {
        return filter.context;
    }

    public static BaseContext contextOfSelf(ReconfigureOnChangeFilter filter) {
        return filter.context;
    }

    /**
     * 过滤器主方法：根据配置文件变化决定是否重新配置
     */
    @Override
    public FilterReply decide(Marker marker, LogbackLogger log, Level level, String format, Object[] params, Throwable t) {
        // 如果过滤器未启动，直接返回NEUTRAL
        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }

        // 仅在满足当前掩码的调用时执行检查（减少性能开销）
        if ((invocationCounter++ & counterMask) != counterMask) {
            // The mask always has the form 2^n−1, because it starts at 0xF and only shifts, so a
            // call passes once every 2^n calls. With 0xF, counter values 15, 31, 47 and so on
            // pass, and every other call returns here.
            return FilterReply.NEUTRAL;
        }

        // 获取当前时间
        long now = System.currentTimeMillis();

        // 线程安全地执行配置检查和重新配置
        synchronized (watchList) {

            // 根据调用频率动态调整检查间隔
            adjustCounterMask(now);

            // 检查是否需要重新配置
            if (shouldReconfigure(now)) {
                // 防止重复检查，立即禁用下一次检查
                disableNextCheck();
                // 执行重新配置
                reconfigure();
            }
        }
        // Every path returns NEUTRAL, so these checks never affect whether a log event is
        // accepted.
        return FilterReply.NEUTRAL;
    }


    /**
     * 判断是否需要执行重新配置
     */
    public boolean shouldReconfigure(long now) {
        // Reschedules before asking the watch list, so a check that finds no change waits a full
        // period before the next one. For example, with the default period, a check at time t that
        // finds nothing leads to the next check at t + 60000 ms.
        if (now >= nextCheckTime) {
            // 重新安排下次检查时间
            scheduleNextCheck(now);
            // 检查配置文件是否有变化
            return watchList.changeDetected();
        }
        return false;
    }


    /**
     * 执行重新配置操作
     */
    public void reconfigure() {
        // The reset and reload run on the executor, not on the logging thread that noticed the
        // change.
        addInfo("Detected change in [" + watchList.getWatchedFiles() + "]");

        // 提交重新配置任务到线程池执行
        this.context.getExecutorService().submit(new ReconfigureTask());
    }


    /**
     * 获取配置检查周期（毫秒）
     */
    public long getCheckPeriodMillis() {
        return checkPeriodMillis;
    }

    /**
     * 禁用下一次检查（设置最大时间值）
     */
    public void disableNextCheck() {
        // Called right after shouldReconfigure has scheduled the next check; this overrides that
        // schedule, so this filter performs no further checks.
        nextCheckTime = Long.MAX_VALUE;
    }

    /**
     * 设置配置检查周期
     */
    public void setCheckPeriodMillis(long checkPeriodMillis) {
        this.checkPeriodMillis = checkPeriodMillis;
    }

    /**
     * 根据两次调用的间隔调整计数器掩码：调用频繁时增大掩码，调用稀疏时减小掩码
     */
    public final void adjustCounterMask(long now) {
        // Worked example from 0xF: two calls 50 ms apart give 0x1F (one check per 32 calls), while
        // a 1000 ms gap gives 0xF >>> 2 = 0x3. Gaps from 100 to 800 ms keep the mask as it is.
        // Widening stops at 0xFFFF, and repeated narrowing ends at 0, where every call is checked.
        long elapsed = now - lastCallTime;
        lastCallTime = now;
        long newMask;
        if (elapsed < SHORT_INTERVAL_MS && counterMask < MAX_COUNTER_MASK) {
            newMask = counterMask << 1 | 1L;
        } else {
            if (elapsed <= LONG_INTERVAL_MS) {
                return;
            }
            newMask = counterMask >>> 2;
        }
        counterMask = newMask;
    }

    /**
     * 配置重新配置任务
     * 实现Runnable接口，用于异步执行重新配置
     */
    public class ReconfigureTask implements Runnable {

        /**
         * Logs and skips when there is no top-level file. Only a URL whose text ends in xml is
         * reloaded; any other ending does nothing after the log line.
         */
        @Override
        public void run() {
            // 检查配置文件是否存在
            if (configUrl == null) {
                addInfo("Due to missing top level configuration file, skipping reconfiguration");
                return;
            }

            // 获取上下文
            LoggerContext lc = (LoggerContext) contextOf(ReconfigureOnChangeFilter.this);

            addInfo("Will reset and reconfigure context named [" + contextOfSelf(ReconfigureOnChangeFilter.this).getName() + "]");
            // 根据配置文件类型调用对应的配置器
            if (configUrl.toString().endsWith("xml")) {
                reconfigureWith(lc);
            }
        }

        /**
         * 使用给定的上下文重新配置
         */
        public final void reconfigureWith(LoggerContext lc) {
            XmlConfigurator jc = new XmlConfigurator();
            jc.setContext(lc);
            StatusChecker statusUtil = new StatusChecker(lc);

            // 最近一次安全配置的事件
            List<ConfigEvent> statusList = jc.getRecentSafeConfiguration();
            // 获取回退文件URL
            URL fallbackURL = ConfigUtil.getMainWatchUrl(lc);

            // The safe configuration events and the fallback URL are captured above, before this
            // reset clears the context.
            lc.reset();
            new ContextPreparer().prepare(lc);

            // Errors recorded before this instant are not counted by the check below, so earlier
            // configurations cannot trigger a fallback.
            long threshold = System.currentTimeMillis();

            try {
                // 尝试重新配置
                jc.configureFromUrl(configUrl);

                // 检查重新配置后是否出现错误
                if (statusUtil.hasErrorsAfter(threshold)) {
                    fallBack(lc, statusList, fallbackURL);
                }
            } catch (AppenderException e) {
                // An AppenderException from configureFromUrl leads to the same fallback as errors
                // recorded during it.
                fallBack(lc, statusList, fallbackURL);
            }
        }


        /**
         * Without saved safe events this only warns, and the context keeps whatever the failed
         * attempt configured.
         */
        public final void fallBack(LoggerContext lc, List<ConfigEvent> statusList, URL fallbackURL) {
            XmlConfigurator jc = new XmlConfigurator();
            jc.setContext(lc);

            // 如果有之前的状态，执行回退到安全配置
            if (statusList != null) {
                addWarn("Falling back to previously registered safe configuration.");

                try {
                    lc.reset();
                    new ContextPreparer().prepare(lc);

                    // 应用回退配置
                    ConfiguratorSupport.registerConfigUrl(lc, fallbackURL);

                    // Replays the saved events after registering fallbackURL as the main watched
                    // URL. It then stores the same events again as the safe configuration for any
                    // later failure.
                    jc.configureFromEvents(statusList);

                    // 将回退配置作为备用配置点重新注册
                    addInfo("Re-registering previous fallback configuration once more as a fallback configuration point");
                    jc.registerSafeConfiguration(statusList);

                } catch (AppenderException e) {
                    // A failure while replaying is only logged, and no further fallback is tried.
                    addError("Unexpected exception thrown by a configuration considered safe.", e);
                }

            } else {
                addWarn("No previous configuration to fall back on.");
            }
        }

    }

    /**
     * 启动过滤器，初始化监视列表和配置URL
     */
    @Override
    public void start() {
        // 从上下文中获取配置文件监视列表
        this.watchList = ConfigUtil.getWatchList(context);

        // 如果监视列表为空，记录警告并返回
        if (watchList == null) {
            // Returning before super.start() leaves the filter unstarted, so decide answers
            // NEUTRAL without checking anything.
            addWarn("Empty ConfigurationWatchList in context");
            return;
        }

        // 获取主配置文件URL
        this.configUrl = watchList.getMainUrl();

        // 如果主配置文件不存在，记录警告并返回
        if (configUrl == null) {
            addWarn("Due to missing top level configuration file, automatic reconfiguration is impossible.");
            return;
        }

        // 获取监视的文件列表
        List topFiles = watchList.getWatchedFiles();

        // 转换为秒显示
        long period = (checkPeriodMillis / 1000);

        StringBuilder info = new StringBuilder();
        info.append("Will scan for changes in [").append(topFiles).append("] ");
        // The period is shown in whole seconds by integer division, so 90500 ms prints 90.
        info.append("every ").append(period).append(" seconds. ");

        addInfo(info.toString());

        // 线程安全地初始化下次检查时间
        synchronized (watchList) {
            // 计算下次检查时间
            scheduleNextCheck(System.currentTimeMillis());
        }

        // 启动父类过滤器
        super.start();
    }

    /**
     * 根据当前时间安排下一次配置检查
     */
    public void scheduleNextCheck(long now) {
        // The next check is one period after now, so a call to setCheckPeriodMillis only affects
        // checks scheduled after it.
        this.nextCheckTime = now + checkPeriodMillis;
    }

    @Override
    public String toString() {
        return "ReconfigureOnChangeFilter{" +
                "invocationCounter=" + invocationCounter +
                '}';
    }
}
