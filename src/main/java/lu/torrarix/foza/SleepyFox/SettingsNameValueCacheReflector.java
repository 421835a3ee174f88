/*
 * Static factories that return BlackReflection proxies for the SettingsNameValueCacheOreoContext
 * and SettingsNameValueCacheOreoStatic interfaces. The context form is bound to the caller's
 * receiver object, while the static form passes a null receiver. loadClass passes the context
 * interface to ClassUtil.classReady and returns the result.
 */
package lu.torrarix.foza.SleepyFox;

import black.android.providers.SettingsNameValueCacheOreoContext;
import black.android.providers.SettingsNameValueCacheOreoStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

public class SettingsNameValueCacheReflector {
    public static SettingsNameValueCacheOreoContext createInstance(Object genericReceiver) {
        return BlackReflection.create(SettingsNameValueCacheOreoContext.class, genericReceiver, false);
    }

    public static SettingsNameValueCacheOreoStatic createStatic() {
        return BlackReflection.create(SettingsNameValueCacheOreoStatic.class, null, false);
    }

    public static Class loadClass() {
        return ClassUtil.classReady(SettingsNameValueCacheOreoContext.class);
    }

    /**
     * The Forced variants differ from the others only by passing true instead of false as
     * BlackReflection.create's last argument.
     */
    public static SettingsNameValueCacheOreoContext createInstanceForced(Object genericReceiver) {
        return BlackReflection.create(SettingsNameValueCacheOreoContext.class, genericReceiver, true);
    }

    public static SettingsNameValueCacheOreoStatic createStaticForced() {
        return BlackReflection.create(SettingsNameValueCacheOreoStatic.class, null, true);
    }
}
