package lu.torrarix.foza.SleepyFox;

/**
 * Builds one appender for a named node of the config context. A failed creation is signalled by
 * AppenderException.
 */
public interface AppenderFactory<E> {

    /**
     * 根据配置上下文和名称创建 {@link Appender} 实例。
     *
     * @param context 当前配置上下文
     * @param name Appender节点名称
     * @return 创建出的 {@link Appender} 实例
     * @throws AppenderException 创建失败时抛出
     */
    public Appender<E> createAppender(
            ConfigContext context,
            String name) throws AppenderException;
}
