/*
 * Builds BlackReflection proxies for the MessageContext and MessageStatic interfaces. The wrap
 * methods bind to a given object, and the forStatic methods pass null as the target. The boolean
 * given to BlackReflection.create selects non-strict (false) or strict (true) mode. getReadyClass
 * returns what ClassUtil.classReady gives for MessageContext.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.os.MessageContext;
import black.android.os.MessageStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class MessageReflector {

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 MessageReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static MessageContext wrapInstance(Object instance) {
        return BlackReflection.create(MessageContext.class, instance, false);
    }

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 MessageReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static MessageStatic forStatic() {
        // No target object is passed; the proxy is created with null.
        return BlackReflection.create(MessageStatic.class, null, false);
    }

    // 获取类
    public static Class getReadyClass() {
        return ClassUtil.classReady(MessageContext.class);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 MessageReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static MessageContext wrapInstanceStrict(Object instance) {
        return BlackReflection.create(MessageContext.class, instance, true);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 MessageReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static MessageStatic forStaticStrict() {
        return BlackReflection.create(MessageStatic.class, null, true);
    }
}
