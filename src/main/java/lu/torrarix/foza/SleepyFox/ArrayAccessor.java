package lu.torrarix.foza.SleepyFox;

/**
 * 数组访问者接口
 *
 * @param <T> 数组类型
 */
public interface ArrayAccessor<T> {

    /**
     * @return 尺寸值
     */
    int size();

    /**
     * @param item 数组
     * @return 对应的整数值
     */
    int indexOf(T item);
    /**
     * 返回访问者的标签。
     *
     * @return 访问者的标签
     */
    String getTag();

    /**
     * 创建一个新的数组实例。
     *
     * @param length 新数组的长度。
     * @return 返回一个大小为 {@code length} 的新数组。
     */
    public T newArray(int length);
}
