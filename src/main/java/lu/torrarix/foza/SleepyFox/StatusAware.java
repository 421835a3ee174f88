package lu.torrarix.foza.SleepyFox;

/**
 * Lets an object hold a single Status that callers set and read back.
 */
public interface StatusAware {

    /**
     * 设置状态对象
     * @param status 状态对象
     */
    public void setStatus(Status status);

    /**
     * 获取当前对象的状态
     * @return 当前对象的状态
     */
    public Status getStatus();

}
