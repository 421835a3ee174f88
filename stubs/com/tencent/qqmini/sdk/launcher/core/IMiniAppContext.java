// Stand-in for the mini-game SDK's runtime, which no registry serves: the engine that runs a mini game is not rebuilt.
package com.tencent.qqmini.sdk.launcher.core;

public interface IMiniAppContext {
    /** Hands an action, such as an app state event, to the running mini game. */
    void performAction(Object action);
}
