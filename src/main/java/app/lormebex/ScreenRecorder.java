/*
 * Records the screen captured by a MediaProjection into an H.264 MP4 file through one shared
 * instance. A caller configures size, quality and bit rate, sets the projection and a listener,
 * then calls startRecording. startRecording prepares a fresh MediaRecorder, mirrors the screen
 * into its surface through a virtual display and starts a one-second tick on the main looper.
 * stopRecording ends the capture, releases the display and asks the media scanner to index the
 * file. The recorder's own info and error callbacks also stop it when the one-minute or 100 MB
 * limit is reached or the recorder fails.
 */
package app.lormebex;

import android.Manifest;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import app.constants.AppConstants;
import app.util.PermissionUtils;
import app.util.StorageUtils;

public class ScreenRecorder {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile ScreenRecorder instance;

    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder recorder;
    public RecordListener listener;

    public String outputPath = "";
    public int width = 1080;
    public int height = 1920;
    /**
     * 2 × 1024 × 1024 gives 2,097,152 bits per second as the default encoding bit rate.
     */
    public int bitRate = 2 * 1024 * 1024;
    public boolean forceLandscape;
    public boolean recording = false;

    public final int startCode = 1;
    public final int formatCode = 2;
    public String fileName = "";
    public int elapsedMillis = 0;
    /**
     * Used only in the output file name and by getQuality; it does not change any encoder setting.
     */
    public int quality = 1;

    /**
     * Bound to the main looper, so ticks and onProgress calls always run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_START:
                    elapsedMillis = 0;
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    break;
                case MSG_TICK:
                    // A tick that finds recording cleared posts no successor, which ends the
                    // chain. A missing listener also ends it for the rest of that recording.
                    if (recording && listener != null) {
                        // Grows by 1000 per tick, so after three ticks onProgress receives 3000
                        // milliseconds.
                        elapsedMillis += 1000;
                        listener.onProgress(elapsedMillis);
                        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }
                    break;
            }
        }
    };

    public static final int MSG_START = 1;
    public static final int MSG_TICK = 2;
    public static final int MSG_STOP = 3;

    public static ScreenRecorder getInstance() {
        if (instance == null) {
            synchronized (ScreenRecorder.class) {
                if (instance == null) {
                    instance = new ScreenRecorder();
                }
            }
        }
        return instance;
    }

    public ScreenRecorder() { }

    /**
     * A zero argument keeps the current value, while forceLandscape is always overwritten. For
     * example, configure(true, 0, 0, 2, 0) keeps 1080×1920 and the bit rate, and sets quality to
     * 2.
     */
    public void configure(boolean forceLandscape, int w, int h, int quality, int bitRate) {
        this.forceLandscape = forceLandscape;
        if (quality != 0) this.quality = quality;
        if (w != 0) this.width = w;
        if (h != 0) this.height = h;
        if (bitRate != 0) this.bitRate = bitRate;
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void prepareRecorder() {
        // ensure width/height even for encoder
        if (width % 2 == 1) width -= 1;
        if (height % 2 == 1) height -= 1;
        // For example, 1081×1920 first becomes 1080×1920 and, with forceLandscape set, is swapped
        // to 1920×1080.
        if (forceLandscape && width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        // The recorder of the previous start, stopped or failed, is released before a new one.
        if (recorder != null) recorder.release();
        recorder = new MediaRecorder();
        recorder.setOnInfoListener((mr, what, extra) -> onRecorderInfo(mr, what, extra));
        recorder.setOnErrorListener((mr, what, extra) -> onRecorderError(mr, what, extra));
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        // A timestamp to the second plus "_quality1.mp4". Two starts in the same second with the
        // same quality therefore get the same file name.
        fileName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(System.currentTimeMillis());
        fileName += "_quality" + quality + ".mp4";
        // stopRecording rebuilds this path from getOutputDir and fileName for the media scanner
        // broadcast.
        outputPath = getOutputDir() + fileName;
        recorder.setOutputFile(outputPath);

        recorder.setVideoSize(width, height);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoEncodingBitRate(bitRate);
        recorder.setVideoFrameRate(18);
        recorder.setMaxDuration(60000); // 1 minute
        recorder.setMaxFileSize(100 * 1024 * 1024L); // 100MB

        // A failed prepare is reported to the listener and not rethrown, so control returns to
        // startRecording.
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void setupVirtualDisplay() {
        try {
            // Uses the recorder surface, so prepareRecorder must run first. Exceptions are logged
            // and thrown on, so startRecording fails, leaving virtualDisplay unchanged.
            virtualDisplay = projection.createVirtualDisplay(
                    "VirtualScreen",
                    width,
                    height,
                    1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    recorder.getSurface(),
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void startRecording() {
        // Ignored when no projection has been set or a recording is already running.
        if (projection == null || recording) return;
        prepareRecorder();
        try {
            setupVirtualDisplay();
            recorder.start();
            // Set only after recorder.start succeeds, so after any failure stopRecording returns
            // at once.
            recording = true;
            if (listener != null) listener.onStart();
            if (handler != null) handler.sendEmptyMessage(MSG_START);
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            if (listener != null) listener.onError(e);
        }
    }

    public void stopRecording() {
        if (!recording) return;
        // Cleared before stopping, so the tick chain ends and a stopRecording reached again from a
        // recorder callback returns early.
        recording = false;
        try {
            recorder.stop();
            recorder.reset();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(e);
            // A failed stop skips both the completion signal and the scanner broadcast.
            return;
        } finally {
            // Released even when stop throws, so the display stops mirroring the screen.
            if (virtualDisplay != null) virtualDisplay.release();
        }
        if (listener != null) {
            // A null error marks a normal finish of the recording.
            listener.onError(null);
            // notify media scanner
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + getOutputDir() + fileName));
            Utils.getApp().sendBroadcast(intent);
        }
    }

    private void onRecorderError(MediaRecorder mediaRecorder, int what, int extra) {
        // Only unknown and server-died errors are handled, and other error codes are ignored.
        // After a successful stop, the listener gets onError(null) first and then this exception.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN ||
                what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            stopRecording();
            if (listener != null) listener.onError(new IllegalStateException("MediaRecorder error " + what + ", extra " + extra));
        }
    }

    private void onRecorderInfo(MediaRecorder mediaRecorder, int what, int extra) {
        // Fires at the 60000 ms duration or 100 MB size limit set in prepareRecorder.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
                what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording();
        }
    }

    /**
     * Returns null without write-storage permission or when the folder cannot be created.
     * Otherwise it returns a path such as "<root>/com.example.yxh34/video/", whose trailing slash
     * lets a file name be appended directly.
     */
    public String getOutputDir() {
        if (!PermissionUtils.hasPermission(Utils.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) return null;
        String dir = StorageUtils.getStorageRootPath() + "/" + AppConstants.PACKAGE_NAME + "/video/";
        File d = new File(dir);
        if (!d.exists() && !d.mkdirs()) return null;
        return dir;
    }

    public interface RecordListener {
        void onStart();
        void onProgress(long elapsedMillis);
        void onError(Throwable throwable);
    }

    public int getQuality() {
        return quality;
    }

}
