/*
 * Keeps a process-wide registry that maps a service base type to an implementation class and
 * lazily creates one shared instance per base type. register stores an implementation under its
 * direct superclass. getService and resolveService first look for a cached instance. On a miss
 * they lock on the requested Class object, look again, then create the registered class with its
 * no-argument constructor and cache the result. The singleton comes from InstanceHolder, so every
 * static entry point works on the same two maps.
 */
package lu.torrarix.foza.SleepyFox;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务实现的注册与获取工具。
 */
public final class ApiRegistry {

    public static final String TAG = "ApiUtils";

    /**
     * Cache of created instances keyed by the type passed to resolveService. Creation happens
     * under that key's lock after a second lookup, so at most one instance is stored per key.
     */
    public Map<Class, ServiceBase> serviceInstances = new ConcurrentHashMap<>();

    /**
     * Maps a base type (the implementation's superclass) to its implementation class; registering
     * another class with the same superclass replaces the earlier entry.
     */
    public Map<Class, Class> serviceImplementations = new HashMap<>();

    private ApiRegistry() {
        initialize();
    }

    /**
     * 初始化钩子，当前不做任何事。
     */
    public final void initialize() {
    }

    /**
     * 以实现类的父类作为服务类型，登记该实现类。
     *
     * @param service 服务实现类
     */
    public final void bindImplementation(@NonNull Class service) {
        // Only the direct superclass becomes the key: for B extends A extends ServiceBase, B is
        // found by asking for A, not ServiceBase.
        Class abstraction = service.getSuperclass();
        serviceImplementations.put(abstraction, service);
    }

    /**
     * 描述当前已登记的服务实现。
     *
     * @return 调试字符串
     */
    @Override
    public String toString() {
        return TAG + ": " + serviceImplementations;
    }

    public static @Nullable <T extends ServiceBase> T getService(@NonNull Class<T> type) {
        return getInstance().resolveService(type);
    }

    /**
     * Returns the cached instance or creates one, and returns null when nothing is registered for
     * type or creation throws; Result is an unchecked cast, so the caller picks the returned type.
     */
    public final <Result> Result resolveService(Class type) {
        // 从现有实例中尝试获取类型匹配的实例。
        Result service = (Result)serviceInstances.get(type);
        if (service != null) return service;
        // 如果没有，就通过线程安全的方式尝试获取。
        synchronized (type) {
            // Second check inside the lock, because another thread may have created and cached the
            // instance between the unlocked lookup and acquiring the lock.
            service = (Result) serviceInstances.get(type);
            if (service != null) return service;
            // 查看是否登记过该类型的实现。
            Class implementation = serviceImplementations.get(type);
            if (implementation != null) {
                try {
                    // Requires a no-argument constructor; any exception, including one thrown by
                    // the constructor, reaches the catch and returns null without caching, so a
                    // later call tries again.
                    ServiceBase instance = (ServiceBase) implementation.newInstance();
                    serviceInstances.put(type, instance);
                    return (Result) instance;
                } catch (Exception ex) {
                    Log.e(TAG, "The <" + implementation + "> has no parameterless constructor.");
                    return null;
                }
            }
        }
        // Reached only when no implementation is registered for type.
        Log.e(TAG, "The <" + type + "> doesn't implement.");
        return null;
    }

    /* 静态功能 */

    /**
     * 获取进程内单例。
     *
     * @return 实例
     */
    public static ApiRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 登记服务实现类。
     *
     * @param service 服务实现类
     */
    public static void register(@Nullable Class<? extends ServiceBase> service) {
        // Null is ignored here because bindImplementation would fail calling getSuperclass on it.
        if (service == null) return;
        getInstance().bindImplementation(service);
    }

    /**
     * 导出诊断信息。
     *
     * @return 服务依赖信息
     */
    @NonNull
    public static String describe() {
        return getInstance().toString();
    }

    /**
     * 服务基类。
     */
    public static class ServiceBase {}

    /**
     * 标记类型是否为 Mock 实现。
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface Mockable {

        /**
         * @return 是否为 Mock 实现。
         */
        boolean isMock() default false;

    }

    /**
     * 线程安全的实例化（依赖类加载器）。
     */
    public static class InstanceHolder {

        public static final ApiRegistry INSTANCE;

        static {
            // Runs once, when InstanceHolder is first initialized on the first getInstance call;
            // JVM class initialization makes that single creation hold across threads.
            INSTANCE = new ApiRegistry();
        }

        public static ApiRegistry getInstance() {
            return INSTANCE;
        }

    }

}
