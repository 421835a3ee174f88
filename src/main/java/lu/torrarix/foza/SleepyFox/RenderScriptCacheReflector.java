/*
 * Builds BlackReflection proxies for RenderScriptCacheDirContext and RenderScriptCacheDirStatic.
 * wrapInstance and wrapInstanceStrict bind to the given object, while forStatic and
 * forStaticStrict pass null as the target. Each pair differs only in the strict flag handed to
 * BlackReflection.create, false or true. getReadyClass returns ClassUtil.classReady for the
 * context interface.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.renderscript.RenderScriptCacheDirContext;
import black.android.renderscript.RenderScriptCacheDirStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class RenderScriptCacheReflector {

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 RenderScriptCacheReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static RenderScriptCacheDirContext wrapInstance(Object instance) {
        return BlackReflection.create(RenderScriptCacheDirContext.class, instance, false);
    }

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 RenderScriptCacheReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static RenderScriptCacheDirStatic forStatic() {
        // No target object is passed; the proxy is created with null.
        return BlackReflection.create(RenderScriptCacheDirStatic.class, null, false);
    }

    // 获取类
    public static Class getReadyClass() {
        return ClassUtil.classReady(RenderScriptCacheDirContext.class);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 RenderScriptCacheReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static RenderScriptCacheDirContext wrapInstanceStrict(Object instance) {
        return BlackReflection.create(RenderScriptCacheDirContext.class, instance, true);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 RenderScriptCacheReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static RenderScriptCacheDirStatic forStaticStrict() {
        return BlackReflection.create(RenderScriptCacheDirStatic.class, null, true);
    }
}
