/*
 * Walks a list of elements in order. For each element it calls the matching ItemVisitor method and
 * appends the element to the visitor's output. index is public and the list is used live, so a
 * visitor can call insertItems during the walk; the spliced elements are then visited by the same
 * loop.
 */
package lu.torrarix.foza.SleepyFox;

import java.util.ArrayList;
import java.util.List;

/**
 * 按元素类型把{@link Element}集合分发给对应的处理方法。
 *
 */
public class ItemDispatcher {

    /**
     * 当前正在分发处理的配置节点集合
     */
    public List<Element> items;

    public final ItemVisitor visitor;

    /**
     * 索引
     */
    public int index;

    public ItemDispatcher(ItemVisitor visitor) {
        this.visitor = visitor;
    }

    /**
     * 将指定的配置节点元素插入到当前节点分发器处理的元素集合中。
     *
     * @param items  配置节点元素集合
     * @param offset 相对当前索引的插入偏移量
     */
    public void insertItems(List<Element> items, int offset) {
        // Inserts into the live list at index + offset; during the walk, offset 1 places the new
        // items right after the current one, so they are visited next. setItems must have been
        // called first, or items is null.
        this.items.addAll(index + offset, items);
    }

    /**
     * 获取当前分发的所有配置节点的副本
     *
     * @return 所有配置节点结果
     */
    public List<Element> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * 设置当前分发器处理的元素集合并开始分发
     *
     * @param items 等待处理的配置节点元素集合
     */
    public void setItems(List<Element> items) {
        // The list is stored, not copied, so it must be mutable for insertItems; the loop reads
        // size on every pass, so inserted items are reached.
        this.items = items;
        for (index = 0; index < this.items.size(); ++index) {
            Element item = this.items.get(index);
            // 按节点类型分别处理
            if (item instanceof ContainerItem) {
                // Containers are visited before being appended to output, while result and extra
                // items are appended first; the checks are separate ifs, so an element matching
                // several types is handled once per type.
                visitor.visitContainer((ContainerItem) item);
                visitor.getOutput().append(item);
            }
            if (item instanceof ResultItem) {
                visitor.getOutput().append(item);
                visitor.visitResult((ResultItem) item);
            }
            if (item instanceof ExtraItem)
            {
                visitor.getOutput().append(item);
                visitor.visitExtra((ExtraItem) item);
            }
        }
    }
}
