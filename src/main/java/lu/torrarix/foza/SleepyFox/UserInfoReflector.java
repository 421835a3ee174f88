/*
 * Static factories that return BlackReflection proxies for UserInfoContext, bound to a given
 * receiver, and UserInfoStatic, with a null receiver. loadClass returns ClassUtil.classReady for
 * the context interface.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.content.pm.UserInfoContext;
import black.android.content.pm.UserInfoStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class UserInfoReflector {
    public static UserInfoContext createInstance(Object genericReceiver) {
        return BlackReflection.create(UserInfoContext.class, genericReceiver, false);
    }

    public static UserInfoStatic createStatic() {
        return BlackReflection.create(UserInfoStatic.class, null, false);
    }

    public static Class loadClass() {
        return ClassUtil.classReady(UserInfoContext.class);
    }

    /**
     * The Forced variants differ only by passing true rather than false as
     * BlackReflection.create's last argument.
     */
    public static UserInfoContext createInstanceForced(Object genericReceiver) {
        return BlackReflection.create(UserInfoContext.class, genericReceiver, true);
    }

    public static UserInfoStatic createStaticForced() {
        return BlackReflection.create(UserInfoStatic.class, null, true);
    }
}
