package lu.torrarix.foza.SleepyFox;

import black.com.android.internal.appwidget.IAppWidgetServiceStubContext;
import black.com.android.internal.appwidget.IAppWidgetServiceStubStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

/**
 * Static helpers that build BlackReflection proxies for the app widget service stub interfaces.
 * Each pair differs only in the boolean passed to create: false in the plain methods, true in the
 * Unchecked ones.
 */
public class AppWidgetStubs {
    /**
     * Return a proxy of this interface bound to the given object
     */
    public static IAppWidgetServiceStubContext wrapContext(Object base) {
        return BlackReflection.create(IAppWidgetServiceStubContext.class, base, false);
    }

    /**
    * Return an instance object of static members annotated by this Interface
    */
    public static IAppWidgetServiceStubStatic getStatic() {
        // A null base gives a proxy over static members.
        return BlackReflection.create(IAppWidgetServiceStubStatic.class, null, false);
    }

    /**
     * Return a Class object of this interface
     */
    public static Class getStubClass() {
        return ClassUtil.classReady(IAppWidgetServiceStubContext.class);
    }

    /**
    * Return a proxy of this interface bound to the given object
    */
    public static IAppWidgetServiceStubContext wrapContextUnchecked(Object base) {
        // Same as wrapContext except create receives true.
        return BlackReflection.create(IAppWidgetServiceStubContext.class, base, true);
    }

    /**
    * Return an instance object of static members annotated by this Interface
    */
    public static IAppWidgetServiceStubStatic getStaticUnchecked() {
        return BlackReflection.create(IAppWidgetServiceStubStatic.class, null, true);
    }
}
