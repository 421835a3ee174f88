/*
 * Singleton factory that builds a new GameScriptPlugin from the given Context on each call.
 */
package lu.torrarix.foza.SleepyFox

import android.content.Context
import com.tencent.mobileqq.triton.script.ScriptPlugin
import com.tencent.mobileqq.triton.script.ScriptPluginFactory

object MiniGameScriptFactory : ScriptPluginFactory {
    override fun create(context: Context): ScriptPlugin = GameScriptPlugin(context)
}
