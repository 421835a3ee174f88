/*
 * Decodes an RSS Expanded payload that carries only general-purpose data by handing the bit array
 * to ZXing's general decoder.
 */
package lu.torrarix.foza.SleepyFox;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.AbstractExpandedDecoder;

public final class GeneralInfoDecoder extends AbstractExpandedDecoder {

    /**
     * Passed as the starting bit position to decodeAllCodes, so decoding skips the first five
     * bits.
     */
    public static final int FIELD_LENGTH = 5;

    public GeneralInfoDecoder( BitArray information) {
        super(information);
    }

     @Override
    public String parseInformation() throws NotFoundException, FormatException {
        return getGeneralDecoder().decodeAllCodes(new StringBuilder(), FIELD_LENGTH);
    }
}
