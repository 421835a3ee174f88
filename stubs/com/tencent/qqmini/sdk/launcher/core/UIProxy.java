// Stand-in for the mini-game SDK's UI proxy, which no registry serves: the screen that hosts a running mini game.
package com.tencent.qqmini.sdk.launcher.core;

public interface UIProxy {
    /** The running mini game, or null before one is attached. */
    IMiniAppContext getRuntime();
}
