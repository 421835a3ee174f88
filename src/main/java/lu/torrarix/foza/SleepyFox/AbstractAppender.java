package lu.torrarix.foza.SleepyFox;

import java.util.List;

/**
 * Appender 抽象基类，提供 Appender 生命周期管理、过滤器链和异常记录能力。
 *
 * <p>具体的写入由子类实现。</p>
 *
 * @param <E> 事件类型
 */
public abstract class AbstractAppender<E> extends ContextAwareBase
        implements Appender<E> {

    /**
     * Caps both the not-started warnings and the reported append failures at five each. The
     * counters keep growing, but later events are not reported.
     */
    public static final int MAX_ATTEMPTS = 5;

    /** 递归保护标记，避免 Appender 在处理过程中再次触发自身。 */
    public boolean appending = false;

    /** 当前 Appender 是否已经进入可写入状态。 */
    public volatile boolean started = false;

    /** Appender 名称。 */
    public String name;

    /** 绑定在 Appender 上的过滤器链，决定事件是否允许写出。 */
    public FilterChain<E> filterChain = new FilterChain<>();

    /** start 前收到事件的警告次数，避免刷屏只保留前几条。 */
    public int nonStartedWarnings = 0;
    /** append 过程中的异常次数，超过阈值后不再重复记录异常。 */
    public int errorCount = 0;

    /**
     * 设置 Appender 名称。
     *
     * @param name 名称
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 统一入口：先校验生命周期，再做过滤，然后交给子类执行真正写入。
     *
     * @param eventObject 事件
     */
    @Override
    public synchronized void doAppend(E eventObject) {
        // 防止在 append 过程中递归触发同一个 Appender。
        if (appending) {
            // A nested call from the same thread drops the event silently. The method is
            // synchronized, but Java locks are reentrant, so only this flag stops the recursion.
            return;
        }

        try {
            appending = true;

            // Events that arrive before start() or after stop() are dropped, not queued.
            if (!started) {
                if (nonStartedWarnings++ < MAX_ATTEMPTS) {
                    addStatus(new ErrorStatus("Attempted to append to non started appender ["
                            + name + "].", this));
                }
                return;
            }

            // Only DENY drops the event. NEUTRAL and ACCEPT both reach append.
            if (getFilterReply(eventObject) == FilterReply.DENY) {
                return;
            }

            append(eventObject);

        } catch (Exception e) {
            // Exceptions from filters or append never reach the caller. Only the first five are
            // reported.
            if (errorCount++ < MAX_ATTEMPTS) {
                addError("Appender [" + name + "] failed to append.", e);
            }
        } finally {
            // The flag is reset in finally so that a throwing append does not block every later
            // event.
            appending = false;
        }
    }

    /**
     * 清空过滤器链。
     */
    @Override
    public void clearFilters() {
        filterChain.clearFilters();
    }

    /**
     * 获取当前过滤器链副本。
     *
     * @return 过滤器列表副本
     */
    @Override
    public List<Filter<E>> getCopyOfFilters() {
        return filterChain.getCopyOfFilters();
    }

    /**
     * 计算当前事件对应的过滤结果。
     *
     * @param e 事件
     * @return 过滤结果
     */
    @Override
    public FilterReply getFilterReply(E e) {
        return filterChain.getFilterReply(e);
    }

    /**
     * 把过滤器挂到当前 Appender 上。
     *
     * @param newFilter 过滤器
     */
    @Override
    public void addFilter(Filter<E> newFilter) {
        filterChain.addFilter(newFilter);
    }

    /**
     * @return Appender 名称
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return 当前 Appender 是否已启动
     */
    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "[" + name + "]";
    }

    /**
     * 子类实现此方法完成写入。
     *
     * @param eventObject 事件
     */
    public abstract void append(E eventObject);
}
