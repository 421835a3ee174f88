/*
 * Decodes the first audio track of a container into raw PCM using the MediaCodec buffer-array API.
 * A caller sets extractor to a prepared MediaExtractor and calls configureCodec; only when that
 * returns true does it call decode. decode passes each output chunk to the optional callback and
 * also gathers all chunks into one array. At the end it stops and releases the codec and the
 * extractor, so an instance serves one decode only. ByteArrayDataSource lets the extractor read
 * from an in-memory byte array.
 */
package jalnotec.decode;

import android.media.MediaCodec;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class AudioDecoder {

    private static final String TAG = "AudioDecoder";
    /**
     * Stays true until the first non-empty chunk reaches the callback, so only that chunk is
     * flagged as first; it is cleared only when a callback is set.
     */
    public boolean firstFrame = true;

    public MediaCodec codec;
    /**
     * Set only when decode sees INFO_OUTPUT_FORMAT_CHANGED, not from the track format chosen in
     * configureCodec, so it is null until the codec reports its output format.
     */
    public MediaFormat format;
    public MediaExtractor extractor;

    /**
     * Picks the first track whose MIME type starts with "audio" and selects it, so the extractor
     * yields only that track's samples; then creates, configures and starts a decoder for that
     * MIME type. Returns false when no track matches or any step throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final boolean configureCodec() {
        MediaFormat mediaFormat = null;
        try {
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                mediaFormat = extractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(mediaFormat, null, null, 0);
                    break;
                }
            }
            // A null codec here means the loop found no audio track, as with a video-only
            // container.
            if (codec == null) {
                return false;
            }
            codec.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A codec that was created but failed to configure or start is let go at once.
            if (codec != null) {
                codec.release();
            }
        }
        return false;
    }

    /**
     * Alternates between feeding input and draining output, each with a 2000 microsecond timeout,
     * so neither side blocks the other. The loop ends only when an output buffer carries
     * END_OF_STREAM. It returns the concatenated PCM, or null when an exception stopped it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final byte[] decode() {
        //用于存储解码的PCM数据
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] targetPCM = null;
        boolean inputEnded = false;
        boolean outputEnded = false;

        // 获取解码器输入输出队列
        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (!outputEnded) {
                // 如果取样文件未完成，则循环
                if (!inputEnded) {
                    //从解码器中获取输入队列的缓冲区索引
                    int inputIndex = codec.dequeueInputBuffer(2000);
                    if (inputIndex >= 0) {
                        // 获取该索引下的ByteBuffer用于储存输入数据
                        ByteBuffer buffer = codecInputBuffers[inputIndex];
                        // 读取取样文件中的一个sample
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no samples left; one empty
                        // END_OF_STREAM buffer is queued, and inputEnded stops any further input
                        // dequeues.
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEnded = true;
                        } else {
                            long presentationTimeUs = extractor.getSampleTime();
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs, 0);
                            // 读取下一个sample
                            extractor.advance();
                        }
                    }
                }
                //从解码器中获取输出队列的缓冲区的索引
                int outputIndex = codec.dequeueOutputBuffer(info, 2000);
                if (outputIndex >= 0) {
                    // Codec-config buffers carry setup data rather than audio, so they are
                    // returned without copying and never reach the callback.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(outputIndex, false);
                    } else {
                        // A zero-size buffer, such as a bare end-of-stream buffer, skips both the
                        // callback and the stream but is still released and checked for
                        // END_OF_STREAM.
                        byte[] chunk = new byte[info.size];
                        if (chunk.length > 0) {
                            ByteBuffer buf = codecOutputBuffers[outputIndex];
                            buf.get(chunk);
                            if (callback != null) {
                                callback.onDecodeProcess(chunk, format, firstFrame, false);
                                firstFrame = false;
                            }
                            stream.write(chunk);
                        }
                        // Every dequeued output buffer must be given back, or the codec runs out
                        // of output buffers and the loop stalls.
                        codec.releaseOutputBuffer(outputIndex, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputEnded = true;
                        }
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    format = codec.getOutputFormat();
                }
            }
            // The closing call has null bytes and isEmpty true. It is sent only when the loop
            // finishes normally, never after an exception.
            if (callback != null) {
                callback.onDecodeProcess(null, format, false, true);
            }
            targetPCM = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs after success and after failure. All four steps share one try block, so
            // an exception in one of them skips the releases that follow it.
            try {
                stream.close();
                codec.stop();
                codec.release();
                extractor.release();
            } catch (Exception ex) {
                Log.e(TAG, "doDecode: ", ex);
            }
        }
        return targetPCM;
    }


    /**
     * bytes holds one PCM chunk, or null on the closing call; format is the current output format
     * and may be null; isFirst marks the first chunk; isEmpty marks the end.
     */
    public interface DecodeCallback {
        void onDecodeProcess(byte[] bytes, MediaFormat format, boolean isFirst, boolean isEmpty);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public class ByteArrayDataSource extends MediaDataSource {
        public byte[] data;

        public ByteArrayDataSource(byte[] data) {
            this.data = data;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) {
            if (data == null) {
                return -1;
            }
            if (position >= 0 && position < data.length) {
                int actual = size;
                if (position + size >= data.length) {
                    actual = (int) (data.length - position);
                }
                System.arraycopy(data, (int) position, buffer, offset, actual);
                return actual;
            }
            return -1;
        }

        @Override
        public long getSize() {
            return data == null ? -1 : data.length;
        }

        @Override
        public void close() {

        }
    }

    /**
     * May be null; decode then only gathers the PCM into its returned array.
     */
    public DecodeCallback callback;
}
