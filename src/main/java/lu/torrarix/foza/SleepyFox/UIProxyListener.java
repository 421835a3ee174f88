package lu.torrarix.foza.SleepyFox;

import com.tencent.qqmini.sdk.launcher.core.UIProxy;

import app.miniapp.ui.SystemEventMonitor;

/**
 * A SystemEventMonitor listener that hands system events to the UI proxy's runtime.
 */
public class UIProxyListener implements SystemEventMonitor.Listener {

    public UIProxy uiProxy;

    public UIProxyListener(UIProxy uiProxy) {
        this.uiProxy = uiProxy;
    }
}
