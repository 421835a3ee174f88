/*
 * Builds BlackReflection proxies for SyncInfoContext and SyncInfoStatic. The wrap methods bind to
 * a given object, and the forStatic methods pass null as the target. The boolean given to
 * BlackReflection.create selects non-strict (false) or strict (true) mode. getReadyClass returns
 * ClassUtil.classReady for SyncInfoContext.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.content.SyncInfoContext;
import black.android.content.SyncInfoStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class SyncInfoReflector {

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 SyncInfoReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static SyncInfoContext wrapInstance(Object instance) {
        return BlackReflection.create(SyncInfoContext.class, instance, false);
    }

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 SyncInfoReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static SyncInfoStatic forStatic() {
        // No target object is passed; the proxy is created with null.
        return BlackReflection.create(SyncInfoStatic.class, null, false);
    }

    // 获取类
    public static Class getReadyClass() {
        return ClassUtil.classReady(SyncInfoContext.class);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 SyncInfoReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static SyncInfoContext wrapInstanceStrict(Object instance) {
        return BlackReflection.create(SyncInfoContext.class, instance, true);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 SyncInfoReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static SyncInfoStatic forStaticStrict() {
        return BlackReflection.create(SyncInfoStatic.class, null, true);
    }
}
