package lu.torrarix.foza.SleepyFox;

import black.com.android.internal.os.IDropBoxManagerServiceStubContext;
import black.com.android.internal.os.IDropBoxManagerServiceStubStatic;

import top.niunaijun.blackreflection.BlackReflection;
import top.niunaijun.blackreflection.utils.ClassUtil;

/**
 * Static helpers that build BlackReflection proxies for the drop box service stub interfaces. Each
 * pair differs only in the boolean passed to create: false in the plain methods, true in the
 * Unchecked ones.
 */
public class DropBoxStubs {
    /**
     * Return a proxy of this interface bound to the given object
     */
    public static IDropBoxManagerServiceStubContext wrapContext(Object base) {
        return BlackReflection.create(IDropBoxManagerServiceStubContext.class, base, false);
    }

    /**
    * Return an instance object of static members annotated by this Interface
    */
    public static IDropBoxManagerServiceStubStatic getStatic() {
        // A null base gives a proxy over static members.
        return BlackReflection.create(IDropBoxManagerServiceStubStatic.class, null, false);
    }

    /**
     * Return a Class object of this interface
     */
    public static Class getStubClass() {
        return ClassUtil.classReady(IDropBoxManagerServiceStubContext.class);
    }

    /**
    * Return a proxy of this interface bound to the given object
    */
    public static IDropBoxManagerServiceStubContext wrapContextUnchecked(Object base) {
        // Same as wrapContext except create receives true.
        return BlackReflection.create(IDropBoxManagerServiceStubContext.class, base, true);
    }

    /**
    * Return an instance object of static members annotated by this Interface
    */
    public static IDropBoxManagerServiceStubStatic getStaticUnchecked() {
        return BlackReflection.create(IDropBoxManagerServiceStubStatic.class, null, true);
    }
}
