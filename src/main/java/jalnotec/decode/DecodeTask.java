/*
 * Decodes one in-memory audio clip for a script call and hands the PCM to the native audio manager
 * chunk by chunk. run gives an AudioDecoder a callback, points its extractor at the byte array,
 * then configures and decodes. A failure during setup sends a JSON error with the decode id
 * through the argument. For each chunk the callback loads the PCM into a native buffer, records
 * that buffer's id under the decode id, advances the record's status, and on the first chunk
 * reports "ok". So the script learns of success once the first chunk is ready, before the whole
 * clip is decoded.
 */
package jalnotec.decode;

import android.media.AudioFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.triton.utils.LogDelegate;
import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DecodeTask implements Runnable {
    public final DecodeState manager;
    public final int decodeId;
    public final Argument argument;
    public final byte[] data;

    public DecodeTask(DecodeState manager, int decodeId, Argument argument, byte[] data) {
        this.manager = manager;
        this.decodeId = decodeId;
        this.argument = argument;
        this.data = data;
    }

    @Override
    public void run() {
        final AudioDecoder decoder = new AudioDecoder();
        decoder.callback = new AudioDecoder.DecodeCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onDecodeProcess(byte[] pcmBytes, MediaFormat format, boolean isFirst, boolean isEmpty) {
                // The lock is on the class object because manager's maps are unsynchronized
                // HashMaps shared across threads, so every task uses this one lock.
                synchronized (DecodeState.class) {
                    if (!manager.records.containsKey(decodeId)) {
                        manager.records.put(decodeId, manager.new DecodeRecord());
                    }
                    DecodeState.DecodeRecord record = manager.records.get(decodeId);
                    ArrayList<Integer> decodeIdBuffers =
                            manager.buffersById.get(decodeId);
                    if (decodeIdBuffers == null) {
                        decodeIdBuffers = new ArrayList<Integer>();
                    }
                    // The end signal only marks the record READY. If the clip yielded no chunks,
                    // the record is created just above, goes straight to READY, and no "ok" is
                    // sent.
                    if (isEmpty) {
                        //已解码完成
                        record.status = DecodeState.DECODE_STATUS_READY;
                        return;
                    }
                    //TODO channelCount sampleRate bitWidth 需要提前确认
                    //对于float数组保持bitWidth参数为16
                    int sampleRate = decoder.format == null ? 0 : decoder.format.getInteger("sample-rate");
                    int channelCount = decoder.format == null ? 0 : decoder.format.getInteger("channel-count");
                    int bitWidth = 0;
                    if (decoder.format != null) {
                        // On API 24 and later, 8-bit PCM gives 8 and any other encoding, or a
                        // missing key, gives 16; older versions read "bit-width" from the format.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            int encoding = decoder.format.containsKey("pcm-encoding") ?
                                    decoder.format.getInteger("pcm-encoding") : AudioFormat.ENCODING_PCM_16BIT;
                            if (encoding == AudioFormat.ENCODING_PCM_8BIT) {
                                bitWidth = 8;
                            } else {
                                bitWidth = 16;
                            }
                        } else {
                            bitWidth = decoder.format.getInteger("bit-width");
                        }
                    }
                    // Each chunk becomes its own native buffer, and ids are appended in decode
                    // order.
                    int lastBufferId = AudioNativeManager.loadRawData(pcmBytes, sampleRate, channelCount,
                            bitWidth);
                    decodeIdBuffers.add(lastBufferId);
                    manager.buffersById.put(decodeId, decodeIdBuffers);
                    switch (record.status) {
                        case DecodeState.DECODE_STATUS_INIT:
                            record.status = DecodeState.DECODE_STATUS_DECODING;
                            break;
                        case DecodeState.DECODE_STATUS_DECODING:
                            break;
                        // Every pending buffer id gets the new chunk queued onto it. The pending
                        // list is not cleared and the status stays WAITING, so each later chunk is
                        // queued onto the same buffers as well.
                        case DecodeState.DECODE_STATUS_WAITING:
                            if (record.pendingBuffers != null && !record.pendingBuffers.isEmpty()) {
                                for (Integer bufferId : record.pendingBuffers) {
                                    AudioNativeManager.setQueueBuffer(bufferId, lastBufferId);
                                }
                            }
                    }

                    if (isFirst) {
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("decodeId", decodeId);
                            ret.put("status", "ok");
                            argument.callback(ret.toString());
                        } catch (JSONException e) {
                            if (manager.logger != null) {
                                manager.logger.printLog(LogDelegate.Level.ERROR, "JalnoTecManager",
                                        "onDecodeProcess isfirst jsonexception:", e);
                            }
                        }
                    }
                }
            }
        };
        // If the extractor rejects the data, the extractor is released and the script is told the
        // decode failed; no record is made.
        boolean isPrepareSuccess = false;
        try {
            decoder.extractor = new MediaExtractor();
            decoder.extractor.setDataSource(decoder.new ByteArrayDataSource(data));
            isPrepareSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isPrepareSuccess) {
            decoder.extractor.release();
            callbackFailure();
            return;
        }
        // Decoding runs only when an audio track was found and its codec started; otherwise the
        // same failure is reported.
        if (decoder.configureCodec()) {
            decoder.decode();
        } else {
            decoder.extractor.release();
            callbackFailure();
        }
    }

    /**
     * Sends the same JSON shape as the success report but with status "error"; a JSONException is
     * only logged.
     */
    private void callbackFailure() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("decodeId", decodeId);
            ret.put("status", "error");
            argument.callback(ret.toString());
        } catch (JSONException e) {
            if (manager.logger != null) {
                manager.logger.printLog(LogDelegate.Level.ERROR, "JalnoTecManager",
                        "decode failed jsonexception:", e);
            }
        }
    }

}
