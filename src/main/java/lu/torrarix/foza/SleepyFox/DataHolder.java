package lu.torrarix.foza.SleepyFox;

/**
 * 数据持有者接口。
 */
public interface DataHolder {
    /**
     * 获取当前数据。
     *
     * @return 返回存储的数据对象。
     */
    DataItem getData();

    /**
     * 设置数据。
     *
     * @param data 要设置的数据对象。
     */
    void setData(DataItem data);
}
