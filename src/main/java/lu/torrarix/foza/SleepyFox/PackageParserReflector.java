/*
 * Builds BlackReflection proxies for PackageParserPackageContext and PackageParserPackageStatic.
 * wrapContext and wrapContextStrict bind to the given object, while forStatic and forStaticStrict
 * pass null as the target. Each pair differs only in the strict flag handed to
 * BlackReflection.create, false or true. getReadyClass returns ClassUtil.classReady for the
 * context interface.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.content.pm.PackageParserPackageContext;
import black.android.content.pm.PackageParserPackageStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class PackageParserReflector {

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 PackageParserReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static PackageParserPackageContext wrapContext(Object instance) {
        return BlackReflection.create(PackageParserPackageContext.class, instance, false);
    }

    /**
     * 这里的实例是非严格模式
     * 如果你需要校验字节码可以使用 PackageParserReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static PackageParserPackageStatic forStatic() {
        // No target object is passed; the proxy is created with null.
        return BlackReflection.create(PackageParserPackageStatic.class, null, false);
    }

    // 获取类
    public static Class getReadyClass() {
        return ClassUtil.classReady(PackageParserPackageContext.class);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 PackageParserReflector.getReadyClass() 方法联动
     *
     * @return 实例
     */
    public static PackageParserPackageContext wrapContextStrict(Object instance) {
        return BlackReflection.create(PackageParserPackageContext.class, instance, true);
    }

    /**
     * 这里的实例是严格模式
     * 如果你需要校验字节码可以使用 PackageParserReflector.getReadyClass() 方法联动
     *
     * @return 静态
     */
    public static PackageParserPackageStatic forStaticStrict() {
        return BlackReflection.create(PackageParserPackageStatic.class, null, true);
    }
}
