/*
 * Turns a subpackage download outcome into calls on the engine's SubpackageListener, and progress
 * is reported as byte counts. On completion it passes a Result that fails on a missing package or
 * a nonzero code. Otherwise the Result holds a ScriptPackage that resolves scripts from the
 * downloaded folder and the subpackage's root path, each paired with a .cc path beside it.
 */
package lu.torrarix.foza.SleepyFox

import com.tencent.mobileqq.triton.filesystem.GamePackage
import com.tencent.mobileqq.triton.filesystem.ScriptPackage
import com.tencent.mobileqq.triton.script.ScriptFile
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import java.io.File

class SubpackageDownloadCallback(
    @JvmField val listener: GamePackage.SubpackageListener,
    @JvmField val subpackageName: String
) : SubpackageDownloader.DownloadListener {
    override fun onDownloadFinished(
        code: Int,
        pkg: MiniGamePackage?,
        errMsg: String?,
        subPkg: SubpackageDownloader.SubpackageInfo?
    ) {
        val result = runCatching {
            // A nonzero code or a missing pkg fails the download here, so getScript always has a
            // pkg.
            if (pkg == null || code != 0) throw RuntimeException("download failed $errMsg")
            object : ScriptPackage {
                override fun getScript(defaultName: String): ScriptFile {
                    var pkgFile = File(pkg.apkgFolderPath, pkg.getRootPath(subpackageName))
                    // If the root path is a directory, the requested default file inside it is the
                    // script; otherwise the root path itself is used.
                    if (pkgFile.exists() && pkgFile.isDirectory) {
                        pkgFile = File(pkgFile, defaultName)
                    }
                    ConsoleLogDelegate.getInstance().logError(
                        "subpackage",
                        "getScript name:${subpackageName}, pkgFile:${pkgFile.absolutePath}"
                    )
                    return ScriptFile.Path(subpackageName,pkgFile,File(pkgFile.absolutePath+".cc"))
                }
            }
        }
        listener.onComplete(result)
    }

    override fun onDownloadProgress(info: MiniAppInfo?, progress: Float, fileSize: Long) {
        // Bytes done are progress times fileSize, truncated by toLong: 0.25 of 4000 gives 1000.
        listener.onProgress(fileSize, (progress * fileSize).toLong())
    }
}
