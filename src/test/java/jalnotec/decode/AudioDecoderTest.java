/*
 * Exercises AudioDecoder against Robolectric's fake MediaExtractor and MediaCodec. Each test
 * plants a track in ShadowMediaExtractor for a data source and points the decoder's extractor at
 * that source. It then calls configureCodec before decode. configureCodec looks for an audio track
 * and builds the codec for it. decode pulls the samples through that codec, joins the output and
 * reports each buffer to the callback.
 */
package jalnotec.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioDecoderTest {

    private static MediaExtractor extractorWith(AudioDecoder.ByteArrayDataSource source,
                                                MediaFormat format, byte[] samples) throws Exception {
        // The same source object goes to addTrack and setDataSource, so the extractor finds the
        // track planted for it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source), format, samples);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source);
        return extractor;
    }

    @Test
    public void decodesTheAudioTrackIntoJoinedPcm() throws Exception {
        // The device's decoder: each input byte comes out doubled, four bytes a buffer.
        ShadowMediaCodec.addDecoder("audio/raw-test", new ShadowMediaCodec.CodecConfig(4, 4, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) (in.get() * 2));
            }
        }));
        AudioDecoder decoder = new AudioDecoder();
        byte[] samples = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Ten input bytes through four-byte buffers come out as buffers of 4, 4 and 2 bytes. The
        // callback assertions below check the first two of those.
        decoder.extractor = extractorWith(decoder.new ByteArrayDataSource(new byte[]{1}),
                MediaFormat.createAudioFormat("audio/raw-test", 8000, 1), samples);
        List<String> calls = new ArrayList<>();
        // Each report is recorded as length/isFirst/isEmpty, with the word null when no byte array
        // is given.
        decoder.callback = (bytes, format, isFirst, isEmpty) ->
                calls.add((bytes == null ? "null" : String.valueOf(bytes.length)) + "/" + isFirst + "/" + isEmpty);

        assertTrue(decoder.configureCodec());
        byte[] pcm = decoder.decode();

        // The joined output is each sample doubled: 1 to 10 become 2 to 20 in order, and the
        // end-of-stream report adds nothing.
        assertArrayEquals(new byte[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20}, pcm);
        assertEquals("4/true/false", calls.get(0));
        assertEquals("4/false/false", calls.get(1));
        // The last report carries no bytes and has isEmpty true, which marks the end of the
        // stream.
        assertEquals("null/false/true", calls.get(calls.size() - 1));
    }

    @Test
    public void configureCodecIsFalseWithoutAnAudioTrack() throws Exception {
        AudioDecoder decoder = new AudioDecoder();
        decoder.extractor = extractorWith(decoder.new ByteArrayDataSource(new byte[]{2}),
                MediaFormat.createVideoFormat("video/avc", 16, 16), new byte[]{1, 2});

        assertFalse(decoder.configureCodec());
        // With only a video track, the codec field stays null, so no codec is built.
        assertNull(decoder.codec);
    }

    @Test
    public void byteArrayDataSourceReadsAPartialBlockAtTheEnd() {
        AudioDecoder.ByteArrayDataSource source = new AudioDecoder().new ByteArrayDataSource(
                new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        byte[] buffer = new byte[4];

        // Reading 4 bytes at offset 8 of a 10-byte array finds only 2 left. It copies 8 and 9 and
        // leaves the last two buffer bytes as they were.
        assertEquals(2, source.readAt(8, buffer, 0, 4));
        assertArrayEquals(new byte[]{8, 9, 0, 0}, buffer);
        // An offset at the end gives -1, the MediaDataSource end-of-stream value.
        assertEquals(-1, source.readAt(10, buffer, 0, 4));
        assertEquals(10, source.getSize());
    }
}
