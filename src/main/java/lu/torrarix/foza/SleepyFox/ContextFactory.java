package lu.torrarix.foza.SleepyFox;

import java.util.List;
import java.util.Map;

/**
 * 继承自{@link ParserBase}，处理{ConfigNode}类型的节点，
 * 并按给定模式创建对应的布局节点。
 */
public class ContextFactory extends ParserBase<ConfigNode> {

    /**
     * 创建ContextFactory实例
     *
     * @param elements 配置元素列表
     * @param pattern 模式字符串
     * @param context 附加的键值配置
     */
    public ContextFactory(List<Element> elements, String pattern, Map<String,String> context ) {
        super(elements, pattern,  context);
    }

    /**
     * Each call builds a new PatternLayout from the base pattern, the given pattern and the shared
     * context map. Nothing is cached between calls.
     */
    @Override
    public Layout<ConfigNode> createNode(String pattern) {
        return new PatternLayout(basePattern, pattern, context);
    }
}
