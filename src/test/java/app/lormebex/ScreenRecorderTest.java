/*
 * Checks ScreenRecorder on Robolectric's MediaRecorder: how configure merges values, what
 * startRecording sets on the recorder, the ticks it reports, and how stop, a size limit or a
 * recorder error end the recording. Each test gets a fresh recorder whose listener writes each
 * callback into events as a string, so a test can compare the whole sequence. Recording needs the
 * storage permission and a projection, and startWithPermission supplies both before starting.
 */
package app.lormebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    private Application app;
    private ScreenRecorder recorder;
    /**
     * Holds one entry per callback, in order, such as "start", "progress 1000", or "error "
     * followed by the throwable's text.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        recorder = new ScreenRecorder();
        recorder.setListener(new ScreenRecorder.RecordListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(long elapsedMillis) {
                events.add("progress " + elapsedMillis);
            }

            @Override
            public void onError(Throwable throwable) {
                events.add("error " + throwable);
            }
        });
    }

    /** The system hands the app a projection; here the caller makes one with a callback, as the system asks. */
    private MediaProjection projection() {
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) return new Binder();
                    // A proxy must not return null for a primitive return type, since unboxing
                    // would throw NullPointerException. So boolean calls get true and int calls
                    // get 0, asBinder gets a fresh Binder, and everything else gets null.
                    if (type == boolean.class) return true;
                    if (type == int.class) return 0;
                    return null;
                });
        MediaProjection projection = new MediaProjection(app, impl);
        projection.registerCallback(new MediaProjection.Callback() {}, new Handler(Looper.getMainLooper()));
        return projection;
    }

    private void startWithPermission() {
        // The permission is granted first because getOutputDir gives null without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // startRecording does nothing unless a projection is set.
        recorder.setProjection(projection());
        recorder.startRecording();
    }

    @Test
    public void configureKeepsCurrentValuesForZeroButAlwaysSetsLandscape() {
        // A zero width, quality and bit rate keep the defaults 1080, 1 and 2 * 1024 * 1024 =
        // 2097152, while 720 replaces the height.
        recorder.configure(true, 0, 720, 0, 0);
        assertEquals(1080, recorder.width);
        assertEquals(720, recorder.height);
        assertEquals(1, recorder.getQuality());
        assertEquals(2 * 1024 * 1024, recorder.bitRate);
        assertTrue(recorder.forceLandscape);

        // The landscape flag is taken on every call, so false clears it even when the other
        // arguments are zero.
        recorder.configure(false, 0, 0, 3, 500);
        assertEquals(3, recorder.getQuality());
        assertEquals(500, recorder.bitRate);
        assertFalse(recorder.forceLandscape);
    }

    @Test
    public void startRecordingSetsUpTheRecorderAndTicks() {
        // With landscape forced, 721 by 1281 becomes 1280 wide and 720 high: the larger side
        // becomes the width and each side is rounded down.
        recorder.configure(true, 721, 1281, 3, 4000);
        startWithPermission();

        ShadowMediaRecorder shadow = shadowOf(recorder.recorder);
        assertEquals(1280, shadow.getVideoWidth());
        assertEquals(720, shadow.getVideoHeight());
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.example.yxh34/video/";
        // The file name is eight digits, a dash and six digits, then "_quality" and the configured
        // quality, in an app folder under external storage.
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().matches(
                java.util.regex.Pattern.quote(dir) + "\\d{8}-\\d{6}_quality3\\.mp4"));
        assertEquals(MediaRecorder.VideoSource.SURFACE, shadow.getVideoSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadow.getOutputFormat());
        assertEquals(MediaRecorder.VideoEncoder.H264, shadow.getVideoEncoder());
        assertEquals(18, shadow.getVideoFrameRate());
        assertEquals(4000, shadow.getVideoEncodingBitRate());
        // The limits are 60000 ms, or one minute, and 100 * 1024 * 1024 = 104857600 bytes.
        assertEquals(60000, shadow.getMaxDuration());
        assertEquals(100 * 1024 * 1024L, shadow.getMaxFileSize());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The virtual display draws into the recorder's own input surface.
        assertSame(recorder.recorder.getSurface(), recorder.virtualDisplay.getSurface());

        // A tick comes each second after the start. 2500 ms holds the ticks at 1000 and 2000; the
        // one at 3000 has not come yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(List.of("start", "progress 1000", "progress 2000"), events);
    }

    @Test
    public void stopRecordingStopsReleasesAndAnnouncesTheFile() {
        startWithPermission();
        MediaRecorder mediaRecorder = recorder.recorder;
        // The saved file's path is read before stopping.
        String path = recorder.getOutputDir() + recorder.fileName;

        recorder.stopRecording();
        // Idling three seconds after the stop shows that no tick follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(recorder.recording);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(mediaRecorder).getState());
        // The virtual display is released along with the recorder.
        assertFalse(recorder.virtualDisplay.getDisplay().isValid());
        // Stopping reports onError with a null throwable after the start.
        assertEquals(List.of("start", "error null"), events);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + path, scan.getDataString());
    }

    @Test
    public void startIsIgnoredWithoutProjectionOrWhileRecording() {
        // Without a projection no MediaRecorder is built.
        recorder.startRecording();
        assertNull(recorder.recorder);

        startWithPermission();
        MediaRecorder first = recorder.recorder;
        // A second start while recording keeps the same MediaRecorder.
        recorder.startRecording();
        assertSame(first, recorder.recorder);
    }

    @Test
    public void outputDirIsNullWithoutStoragePermission() {
        assertNull(recorder.getOutputDir());
    }

    @Test
    public void reachingALimitStopsTheRecording() {
        startWithPermission();
        MediaRecorder mediaRecorder = recorder.recorder;

        // Calls the recorder's info listener as if the file size limit had been reached.
        shadowOf(mediaRecorder).getInfoListener().onInfo(mediaRecorder,
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);

        assertFalse(recorder.recording);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(mediaRecorder).getState());
    }

    @Test
    public void aRecorderErrorStopsTheRecordingAndIsReported() {
        startWithPermission();
        MediaRecorder mediaRecorder = recorder.recorder;

        shadowOf(mediaRecorder).getErrorListener().onError(mediaRecorder,
                MediaRecorder.MEDIA_ERROR_SERVER_DIED, 0);

        assertFalse(recorder.recording);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(mediaRecorder).getState());
        // The last event reports an IllegalStateException as the throwable.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error java.lang.IllegalStateException"));
    }
}
