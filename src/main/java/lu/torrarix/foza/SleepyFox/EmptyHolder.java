package lu.torrarix.foza.SleepyFox;

/**
 * 占位类
 */
public final class EmptyHolder {
}
