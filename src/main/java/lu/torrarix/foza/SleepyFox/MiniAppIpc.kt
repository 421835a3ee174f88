/*
 * Contract for coordinating mini apps by app id. It covers registering a Messenger; receiving
 * start, resume, error and event notifications with base info and an extra Bundle; sending results
 * and messages; checking validity; pushing app lists; and building and checking launch data.
 */
package lu.torrarix.foza.SleepyFox

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.tencent.qqmini.sdk.launcher.model.MiniAppBaseInfo
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo

interface MiniAppIpc {
    @Throws(RemoteException::class)
    fun setEnabled(enabled: Boolean)

    fun registerMessenger(appid: String, messenger: Messenger)

    fun onAppStarted(appid: String, baseInfo: MiniAppBaseInfo, extraData: Bundle?)

    fun onAppResumed(appid: String, baseInfo: MiniAppBaseInfo, extraData: Bundle?)

    fun onAppError(appid: String, baseInfo: MiniAppBaseInfo, extraData: Bundle?)

    /**
     * Unlike the start, resume and error callbacks, the event callback requires a non-null Bundle.
     */
    fun onAppEvent(appid: String, baseInfo: MiniAppBaseInfo, extraData: Bundle)

    fun sendResult(appId: String, data: Bundle)

    @Throws(RemoteException::class)
    fun sendMessage(miniAppInfo: MiniAppInfo, msg: Message)

    @Throws(RemoteException::class)
    fun checkAppValid(miniAppInfo: MiniAppInfo, ignoreQuit: Boolean): Boolean

    fun notifyAppList(appid: String, appList: List<MiniAppInfo>)

    /**
     * Pairs a launch Intent with a ProcessState, as returned by getLaunchData.
     */
    data class LaunchData(
        val intent: Intent,

        val processState: ProcessState
    )

    fun getLaunchData(miniAppInfo: MiniAppInfo): LaunchData

    fun checkLaunchBundle(data: Bundle?): Boolean
}
