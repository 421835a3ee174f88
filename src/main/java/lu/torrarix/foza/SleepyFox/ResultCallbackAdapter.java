/*
 * Adapts PackageDownloader.Listener events into a single PackageLoader.Callback result. Success
 * reports 0 and failure reports RET_CODE_OTHER's code, both with an empty message, while start and
 * progress events are ignored. A null callback turns every event into a no-op.
 */
package lu.torrarix.foza.SleepyFox;

public class ResultCallbackAdapter implements PackageDownloader.Listener {
    public final PackageLoader.Callback callback;

    public ResultCallbackAdapter(PackageLoader loader, PackageLoader.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(float progress, String message) {
        // No-op
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onResult(ResultCode.RET_CODE_OTHER.info.code, "");
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    @Override
    public void onStart() {
        // No-op
    }
}
