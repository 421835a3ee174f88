/*
 * Log sink that forwards engine log calls to QMLog under a "[minigame] " tag prefix and mirrors
 * console output into this process's VConsole panel. The logX methods and printLog log only while
 * GameLogConfig.enabled is set. printConsoleLog ignores that flag: it always logs warnings and
 * errors, and logs debug, info and verbose only when QMLog.isColorLevel(). If a panel exists for
 * the current pid, it also escapes the message and stores it with a console level name in both the
 * panel's bounded logQueue and the helper's mLogCache.
 */
package lu.torrarix.foza.SleepyFox

import android.os.Process
import android.util.Pair
import com.tencent.mobileqq.triton.utils.LogDelegate
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.launcher.log.QMLog
import java.util.concurrent.ArrayBlockingQueue
import app.miniapp.ui.VConsolePanel

open class ConsoleLogDelegate : LogDelegate {

    companion object {
        @JvmField
        var instance: ConsoleLogDelegate? = null

        @JvmStatic
        fun getInstance(): ConsoleLogDelegate {
            if (instance == null) {
                synchronized(ConsoleLogDelegate::class.java) {
                    instance = ConsoleLogDelegate()
                }
            }
            return instance!!
        }
    }

    /**
     * Each logX method returns 0 whether or not anything was logged.
     */
    @Suppress("unused")
    open fun logError(tag: String?, message: String?): Int {
        if (GameLogConfig.enabled) {
            QMLog.e("[minigame] $tag", message)
        }
        return 0
    }

    @Suppress("unused")
    open fun logErrorWithCause(tag: String?, message: String?, cause: Throwable?): Int {
        if (GameLogConfig.enabled) {
            QMLog.e("[minigame] $tag", message, cause)
        }
        return 0
    }

    @Suppress("unused")
    open fun logInfo(tag: String?, message: String?): Int {
        if (GameLogConfig.enabled) {
            QMLog.i("[minigame] $tag", message)
        }
        return 0
    }

    @Suppress("unused")
    open fun logWarn(tag: String?, message: String?): Int {
        if (GameLogConfig.enabled) {
            QMLog.w("[minigame] $tag", message)
        }
        return 0
    }

    override fun printConsoleLog(level: LogDelegate.Level, tag: String, message: String, throwable: Throwable?) {
        when (level) {
            LogDelegate.Level.Debug -> if (QMLog.isColorLevel()) {
                QMLog.d("[minigame] $tag", message, throwable)
            }
            LogDelegate.Level.Info, LogDelegate.Level.Verbose -> if (QMLog.isColorLevel()) {
                QMLog.i("[minigame] $tag", message, throwable)
            }
            LogDelegate.Level.Warn -> QMLog.w("[minigame] $tag", message, throwable)
            LogDelegate.Level.Error -> QMLog.e("[minigame] $tag", message, throwable)
        }

        // Maps the engine level to the console method name; Debug and Verbose both become log.
        val logLevel = when (level) {
            LogDelegate.Level.Debug, LogDelegate.Level.Verbose -> "log"
            LogDelegate.Level.Info -> "info"
            LogDelegate.Level.Warn -> "warn"
            LogDelegate.Level.Error -> "error"
        }
        val vConsolePanel = VConsoleManager.getInstance().getPanel(Process.myPid())
        if (vConsolePanel != null) {
            // Escapes the text for a double-quoted string: backslashes first, then quotes;
            // carriage returns become a literal \r and newlines a literal \r\n. For example,
            // a"b becomes a\"b and a\b becomes a\\b.
            val log = message.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r")
                .replace("\n", "\\r\\n")
            // Locking on the VConsolePanel class serializes queue creation, trimming and flushing
            // across every thread logging to any panel.
            synchronized(VConsolePanel::class.java) {
                try {
                    // The queue is created on first use with a capacity of 1000.
                    if (vConsolePanel.logQueue == null) {
                        vConsolePanel.logQueue = ArrayBlockingQueue(1000)
                    }
                    // When the queue is full, the oldest entry is dropped first so the add stays
                    // within capacity: 1000 entries drop to 999, and the new one brings the count
                    // back to 1000.
                    if (vConsolePanel.logQueue.size == 1000) {
                        vConsolePanel.logQueue.poll()
                    }
                    vConsolePanel.logQueue.add(Pair<String, String>(logLevel, log))
                    // A flush starts only once the page has loaded and no flush is already
                    // running; until then entries wait in the queue.
                    if (vConsolePanel.pageLoaded && !vConsolePanel.flushing) {
                        vConsolePanel.flushLogs()
                    }
                } catch (t: Throwable) {
                    QMLog.e("[minigame] VConsoleLogManager", "injectLog error", t)
                }
            }
            vConsolePanel.helper?.run {
                // The helper object itself is the lock guarding mLogCache and mIsFirstWrite.
                synchronized(this) {
                    mLogCache.add(Pair<String, String>(logLevel, log))
                    // The write task is submitted once per helper, when the cache first holds 20
                    // entries; mIsFirstWrite is cleared before submitting so later calls skip
                    // this.
                    if (mLogCache.size >= 20 && mIsFirstWrite) {
                        mIsFirstWrite = false
                        ThreadManager.runIOTask(VConsoleLogWriteTask(this@run))
                    }
                    // Once an add brings the cache to 200, the oldest entry is removed, so after
                    // each call it holds at most 199.
                    if (mLogCache.size >= 200) {
                        mLogCache.removeFirst()
                    }
                }
            }
        }
    }

    /**
     * Unlike printConsoleLog, every level here depends only on GameLogConfig.enabled, and nothing
     * reaches the panel.
     */
    override fun printLog(level: LogDelegate.Level, tag: String, message: String, throwable: Throwable?) {
        if (GameLogConfig.enabled) {
            when (level) {
                LogDelegate.Level.Error -> QMLog.e("[minigame] $tag", message, throwable)
                LogDelegate.Level.Debug -> QMLog.d("[minigame] $tag", message, throwable)
                LogDelegate.Level.Warn -> QMLog.w("[minigame] $tag", message, throwable)
                LogDelegate.Level.Info, LogDelegate.Level.Verbose -> QMLog.i("[minigame] $tag", message, throwable)
            }
        }
    }
}
