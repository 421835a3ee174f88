/*
 * Drives a console panel backed by a WebView. attach wires the container, its toggle button and
 * the console view to togglePanel, then loads a local console page. Until that page finishes
 * loading, a toggle only records its wish in pendingToggle instead of changing visibility.
 * onPageFinished then posts a JS call that shows the console, applies any pending toggle, and
 * flushes queued logs. flushLogs drains logQueue, posting each level and message pair to the UI
 * handler as a ConsoleLogTask.
 */
package app.miniapp.ui;

import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.concurrent.ArrayBlockingQueue;

import lu.torrarix.foza.SleepyFox.ConsoleLogTask;
import lu.torrarix.foza.SleepyFox.JsEvaluateTask;
import lu.torrarix.foza.SleepyFox.VConsoleHelper;

import app.miniapp.vconsole.ConsoleView;
import app.miniapp.vconsole.PanelContainer;

/**
 * 展示控制台相关视图
 */
public class VConsolePanel implements ConsoleView.Listener {

    public View toggleButton;
    public ConsoleView consoleView;
    public WebView consoleWebView;
    public PanelContainer container;
    public boolean panelVisible;
    /**
     * Bounded to 1000 entries, each expected to be a Pair of level and message strings.
     */
    public ArrayBlockingQueue logQueue = new ArrayBlockingQueue(1000);
    public boolean flushing = false;
    public boolean pageLoaded = false;
    public boolean pendingToggle = false;
    public VConsoleHelper helper = new VConsoleHelper();

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            togglePanel();
        }
    };

    public void attach(@NonNull final PanelContainer container,
                       @NonNull ConsoleView consoleView,
                       boolean logNow) {
        this.container = container;
        this.consoleView = consoleView;
        this.consoleView.bringToFront();
        this.consoleView.setListener(this);
        this.consoleWebView = container.webView;
        this.consoleWebView.loadUrl("file:///android_asset/mini/mini_vconsole.html");
        this.consoleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // The script is posted to the UI handler rather than run inline from the callback.
                ThreadManager.getUIHandler().post(new JsEvaluateTask(VConsolePanel.this, "javascript:showPannel()"));
                if (pendingToggle) {
                    // Applies the recorded toggle now that the page can show the panel.
                    VConsolePanel.this.container.setVisibility(panelVisible ? View.GONE : View.VISIBLE);
                    panelVisible = !panelVisible;
                }
                flushLogs();
            }
        });
        // The panel starts hidden, so the first toggle shows it.
        panelVisible = false;
        container.setOnClickListener(clickListener);
        this.toggleButton = container.toggleButton;
        this.toggleButton.setOnClickListener(clickListener);
        if (logNow) {
            // With logNow the panel is toggled at once, or only marked pending if the page has not
            // loaded yet.
            togglePanel();
        }
    }

    public final void togglePanel() {
        if (consoleWebView == null || container == null) {
            return;
        }
        if (pageLoaded) {
            container.setVisibility(panelVisible ? View.GONE : View.VISIBLE);
            panelVisible = !panelVisible;
        } else {
            // Before load, visibility and panelVisible stay unchanged, so this is true whenever
            // the panel is hidden. Example: two taps on a hidden panel before load both set it to
            // true, and only one toggle is applied in onPageFinished.
            pendingToggle = !panelVisible;
        }
        // Keeps the console view drawn above the container after any visibility change.
        consoleView.bringToFront();
    }

    public final void flushLogs() {
        flushing = true;
        Object entry = logQueue.poll();

        while (entry != null) {
            // Each entry is cast to a Pair of Strings, so any other element type throws a
            // ClassCastException here.
            final String level = (String) ((Pair) entry).first;
            final String log = (String) ((Pair) entry).second;
            if (consoleWebView == null) {
                // The entry has already been polled, so when the WebView is missing it is logged
                // as not ready and discarded.
                QMLog.e("[minigame] VConsoleLogManager", "consoleWebView is not ready");
            } else {
                ThreadManager.getUIHandler().post(new ConsoleLogTask(this, level, log));
            }
            entry = logQueue.poll();
        }
        flushing = false;
    }

    @Override
    public void onToggle() {
        togglePanel();
    }
}
