/*
 * Builds statistics events for the push service and hands them to StatsManager, and encodes the
 * current stats packet for sending. Timed metrics pair startTimer with endTimer through the shared
 * Timers table. That table is keyed by the type shifted into the top byte combined with a 24-bit
 * key. Both timer methods are synchronized on the class, so one thread at a time updates the
 * table. The error reporters first classify the exception into a key and a code.
 */
package lu.torrarix.foza.SleepyFox;

import com.xiaomi.push.service.OooOOO0;
import com.xiaomi.push.service.XMPushService;

import java.util.Hashtable;

/**
 * 统计上报器
 * 用于监控推送服务的性能指标和网络状态
 */
public class StatsReporter {
    // PING往返时间的统计键
    public static final int PING_RTT_KEY = StatKey.PING_RTT.getValue();

    /**
     * 获取统计负载数据
     * 将统计包编码为字节数组
     */
    public static byte[] getStatsPayload() {
        // Returns null when StatsManager has no current packet; otherwise it returns the encoded
        // bytes.
        byte[] result = null;
        StatsPacket packet = StatsManager.getInstance().getCurrentPacket();
        if (packet != null) {
            result = PacketCodec.encode(packet);
        }
        return result;
    }

    /**
     * 标记PING开始时间
     */
    public static void markPingStart() {
        // Type 0 matches the type that markPingEnd uses, so the two calls form one timer.
        startTimer(0, StatsReporter.PING_RTT_KEY);
    }

    /**
     * 上报计数器统计
     * @param count 计数值
     */
    public static void reportCounter(int count) {
        StatsEvent event = StatsManager.getInstance().createEvent();
        event.setKey(StatKey.CHANNEL_STATS_COUNTER.getValue());
        event.setValue(count);
        StatsManager.getInstance().report(event);
    }

    /**
     * 开始计时
     * @param type 统计类型
     * @param key 统计键
     */
    public static synchronized void startTimer(int type, int key) {
        // Keys must fit in the low 24 bits to stay clear of the type byte: type 1 with key 5 gives
        // (1 << 24) | 5 = 16777221. Starting the same type and key again overwrites the earlier
        // start time.
        if (key >= 16777215) {
            Logger.warn("stats key should less than 16777215");
            return;
        }
        StatsReporter.Timers.timestamps.put((type << 24) | key, System.currentTimeMillis());
    }

    /**
     * 上报事件统计
     * @param type 事件类型
     * @param key 统计键
     * @param duration 持续时间
     * @param extra 额外信息
     * @param value 数值
     */
    public static void reportEvent(int type, int key, int duration, String extra, int value) {
        StatsEvent event = StatsManager.getInstance().createEvent();
        event.setType((byte) type);
        event.setKey(key);
        event.setDuration(duration);
        event.setExtra(extra);
        event.setValue(value);
        StatsManager.getInstance().report(event);
    }

    /**
     * 分发统计包
     * @param service XMPush服务
     * @param observer 连接观察者
     */
    public static void dispatchPacket(XMPushService service, OooOOO0.OooO0O0 observer) {
        new PacketDispatcher(service, observer).dispatch();
    }

    /**
     * 结束计时并上报统计
     * @param type 统计类型
     * @param key 统计键
     * @param flag 标志位
     * @param data 额外数据
     */
    public static synchronized void endTimer(int type, int key, String flag, int data) {
        int finalKey;
        long currentTime = System.currentTimeMillis();
        finalKey = (type << 24) | key;
        // An end with no matching start, including a second end for the same timer, only logs a
        // warning, because the entry is removed after reporting.
        if (!StatsReporter.Timers.timestamps.containsKey(finalKey)) {
            Logger.warn("stats key not found");
            return;
        }
        StatsEvent event = StatsManager.getInstance().createEvent();
        event.setKey(key);
        // The duration is the number of milliseconds since startTimer, narrowed to int.
        event.setDuration((int) (currentTime - StatsReporter.Timers.timestamps.get(finalKey)));
        event.setExtra(flag);
        // A negative data value, such as the -1 passed by markPingEnd, leaves the event's value
        // unset.
        if (data > -1) {
            event.setValue(data);
        }
        StatsManager.getInstance().report(event);
        StatsReporter.Timers.timestamps.remove(finalKey);
    }

    /**
     * 上报GSLB调用结果
     * @param url GSLB URL
     * @param time 调用时间
     * @param e 异常信息
     */
    public static void reportGslbResult(String url, int time, Exception e) {
        StatsEvent event = StatsManager.getInstance().createEvent();
        // A positive time means success and is recorded as the duration; zero or a negative time
        // means failure, classified from e.
        if (time > 0) {
            event.setKey(StatKey.GSLB_REQUEST_SUCCESS.getValue());
            event.setExtra(url);
            event.setDuration(time);
            StatsManager.getInstance().report(event);
        } else {
            try {
                // A NullPointerException anywhere in classification or reporting is swallowed, so
                // that failure is simply not reported.
                NetworkErrors.ErrorInfo errorInfo = NetworkErrors.classify(e);
                event.setKey(errorInfo.key.getValue());
                event.setValue(errorInfo.code);
                event.setExtra(url);
                StatsManager.getInstance().report(event);
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * 上报错误信息
     * @param flag 标志位
     * @param e 异常信息
     */
    public static void reportError(String flag, Exception e) {
        // Classifies with classifyConnect. reportFailure does the same with classifyFailure, and
        // both drop the event on a NullPointerException.
        try {
            NetworkErrors.ErrorInfo errorInfo = NetworkErrors.classifyConnect(e);
            StatsEvent event = StatsManager.getInstance().createEvent();
            event.setKey(errorInfo.key.getValue());
            event.setValue(errorInfo.code);
            event.setExtra(flag);
            StatsManager.getInstance().report(event);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * 标记PING结束并上报
     */
    public static void markPingEnd() {
        endTimer(0, StatsReporter.PING_RTT_KEY, null, -1);
    }

    /**
     * 上报失败信息
     * @param flag 标志位
     * @param e 异常信息
     */
    public static void reportFailure(String flag, Exception e) {
        try {
            NetworkErrors.ErrorInfo errorInfo = NetworkErrors.classifyFailure(e);
            StatsEvent event = StatsManager.getInstance().createEvent();
            event.setKey(errorInfo.key.getValue());
            event.setValue(errorInfo.code);
            event.setExtra(flag);
            StatsManager.getInstance().report(event);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * 计时器相关存储
     */
    public static class Timers {
        /**
         * Start times are keyed by (type << 24) | key. Hashtable synchronizes each of its calls,
         * and the timer methods also lock the class around their check-then-update steps.
         */
        public static Hashtable<Integer, Long> timestamps = new Hashtable<>();
    }
}
