/*
 * Holds shared bookkeeping for audio decode jobs, keyed by decode id. records keeps each decode's
 * status and pending buffer ids, buffersById lists the native buffer ids made from each decode's
 * chunks, and nextId is an atomic counter. All maps are plain HashMaps; DecodeTask reads and
 * writes records and buffersById only while holding a lock on DecodeState.class. DecodeTask moves
 * a record from INIT to DECODING on its first chunk and to READY at the end. A record in WAITING
 * has its pending buffers queued onto each new chunk. The class also has two file helpers.
 */
package jalnotec.decode;

import com.tencent.mobileqq.triton.utils.LogDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lu.torrarix.foza.SleepyFox.DecoderHandle;

public class DecodeState {
    static final int DECODE_STATUS_INIT = 0;
    static final int DECODE_STATUS_DECODING = 1;
    static final int DECODE_STATUS_WAITING = 2;
    static final int DECODE_STATUS_READY = 3;

    public DecodeState(LogDelegate logger) {
        this.logger = logger;
    }

    public final LogDelegate logger;

    public boolean ended = false;

    public AtomicInteger nextId = new AtomicInteger();

    public final HashMap<Integer, DecoderHandle> decoders = new HashMap<>();
    public final HashMap<Integer, Integer> queuedBuffers = new HashMap<>();

    //存储解码状态,解码中的pending集合
    public final HashMap<Integer, DecodeRecord> records = new HashMap<>();

    //与decodeId对应的解码后的音频id
    public final HashMap<Integer, ArrayList<Integer>> buffersById = new HashMap<>();


    /**
     * Returns true when the file is absent, so "deleted" and "never existed" give the same result.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * Creates missing parent directories and the file, then writes the first size bytes of
     * content, appending or overwriting as append says. Returns false on an IOException or a
     * failed close. size must not exceed content.length.
     */
    public boolean writeFile(byte[] content, String filePath, boolean append, int size) {
        File file = new File(filePath);
        boolean result = false;
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fos = new FileOutputStream(file, append);
            //第二个参数，如果为true，则将字节写入文件末尾处，而不是写入文件开始处
            fos.write(content, 0, size);
            fos.flush();
            result = true;
        } catch (IOException e) {
            // write failed, result stays false
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * This is an inner class, so it is created through an instance as manager.new DecodeRecord().
     */
    public class DecodeRecord {
        /**
         * 解码状态
         */
        public int status = DecodeState.DECODE_STATUS_INIT;
        /**
         * 需要设置buffer的source
         */
        public ArrayList<Integer> pendingBuffers = new ArrayList<Integer>();
    }

}
