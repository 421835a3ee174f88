// Stand-in for the mini-game SDK's description of a mini app, which no registry serves; LogoutDialog reads none of it.
package com.tencent.qqmini.sdk.launcher.model;

public class MiniAppInfo {
}
