/*
 * Reads a QR symbol's bit matrix: its format information, its version, and then its data codewords
 * after the data mask is removed. readCodewords calls readFormatInformation and readVersion, which
 * cache their results in fields. setMirror clears that cache and makes appendBit read with swapped
 * coordinates, so a second attempt can read a transposed symbol. readCodewords unmasks the matrix
 * in place; remask calls unmask again with the cached format, and mirror transposes the matrix
 * itself.
 */
package lu.torrarix.foza.SleepyFox;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

/**
 * 用于在二维码中读取版本和格式信息，以及数据块
 */
public final class QrMatrixParser {

    /**
     * Changed in place by readCodewords, remask and mirror.
     */
    public final BitMatrix matrix;
    public Version version;
    public QrFormatInfo formatInfo;
    /**
     * Set only through setMirror, which also clears the cached results read under the old
     * orientation.
     */
    public boolean mirrored;

    /**
     * @param matrix {@link  BitMatrix} to parse
     * @throws FormatException if dimension is not &gt;= 21 and 1 mod 4
     */
    public QrMatrixParser(BitMatrix matrix) throws FormatException {
        int dimension = matrix.getHeight();
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getFormatInstance();
        }
        this.matrix = matrix;
    }

    /**
     * 向左移一位，并添加由矩阵坐标(a, b)处的位确定的位
     */
    public final int appendBit(int a, int b, int bits) {
        // Example: bits 0b101 with a set module gives 0b1011, and with a clear module gives
        // 0b1010.
        if (mirrored ? matrix.get(b, a) : matrix.get(a, b)) {
            return bits << 1 | 1;
        }
        return bits << 1;
    }

    public void mirror() {
        // Each pair above the diagonal is flipped only when the two modules differ, which swaps
        // them, so the matrix ends up transposed. This assumes a square matrix.
        for (int x = 0; x < matrix.getWidth(); ++x) {
            for (int y = x + 1; y < matrix.getHeight(); ++y) {
                if (matrix.get(x, y) != matrix.get(y, x)) {
                    matrix.flip(y, x);
                    matrix.flip(x, y);
                }
            }
        }
    }

    /**
     * @return {@link QrFormatInfo} 编码为二维码或抛出异常
     */
    public QrFormatInfo readFormatInformation() throws FormatException {

        if (formatInfo != null) {
            return formatInfo;
        }

        // First copy of the 15-bit format field, read from the modules around the top-left finder.
        int formatInfoBits1 = 0;
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = appendBit(i, 8, formatInfoBits1);
        }
        // 注意第6位被跳过，使用(8,7)和(8,8)
        formatInfoBits1 = appendBit(7, 8, formatInfoBits1);
        formatInfoBits1 = appendBit(8, 8, formatInfoBits1);
        formatInfoBits1 = appendBit(8, 7, formatInfoBits1);
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = appendBit(8, j, formatInfoBits1);
        }

        // Second copy: 7 bits up the column near the bottom-left, then 8 bits along the row near
        // the top-right, 15 in all.
        int dimension = matrix.getHeight();
        int formatInfoBits2 = 0;
        int jMin = dimension - 7;

        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = appendBit(8, j, formatInfoBits2);
        }

        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = appendBit(i, 8, formatInfoBits2);
        }

        // Both copies go to decode; if neither can be decoded, a FormatException follows.
        formatInfo = QrFormatInfo.decode(formatInfoBits1, formatInfoBits2);
        if (formatInfo != null) {
            return formatInfo;
        }

        throw FormatException.getFormatInstance();
    }

    /**
     * @return 编码到二维码或抛出的{@link Version}
     */
    public Version readVersion() throws FormatException {

        if (version != null) {
            return version;
        }

        int dimension = matrix.getHeight();

        // Example: dimension 41 gives (41-17)/4 = 6. Versions up to 6 hold no version blocks, so
        // the number is returned directly and not cached.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return Version.getVersionForNumber(provisionalVersion);
        }

        // 读出前面的版本位
        int versionBits = 0;
        // Each block holds 6 × 3 = 18 bits; this first pass reads the block near the top-right.
        int ijMin = dimension - 11;
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = appendBit(i, j, versionBits);
            }
        }

        Version theParsedVersion = Version.decodeVersionInformation(versionBits);
        // A decoded version counts only if its dimension matches the matrix; otherwise the block
        // near the bottom-left is tried.
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            version = theParsedVersion;
            return version;
        }

        // 读出后面的版本位
        versionBits = 0;
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = appendBit(i, j, versionBits);
            }
        }

        theParsedVersion = Version.decodeVersionInformation(versionBits);
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            version = theParsedVersion;
            return version;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * Does nothing before format information has been read, since the mask pattern is not known
     * yet.
     */
    public void remask() {
        if (formatInfo == null) {
            return; // 尚未读取格式信息，无法撤消掩码
        }
        QrDataMask dataMask = QrDataMask.values()[formatInfo.getDataMask()];
        int dimension = matrix.getHeight();
        dataMask.unmask(matrix, dimension);
    }

    /**
     * 清除已缓存的版本和格式信息，并设置是否按镜像读取
     */
    public void setMirror(boolean mirror) {
        version = null;
        formatInfo = null;
        mirrored = mirror;
    }

    /**
     * @return 二维码中已取消掩盖的二进制编码数据, 或抛出{@link FormatException}.
     */
    public byte[] readCodewords() throws FormatException {

        QrFormatInfo formatInfo = readFormatInformation();
        Version version = readVersion();

        // 获取数据遮罩并应用于位矩阵
        QrDataMask dataMask = QrDataMask.values()[formatInfo.getDataMask()];
        int dimension = matrix.getHeight();
        dataMask.unmask(matrix, dimension);

        BitMatrix functionPattern = version.buildFunctionPattern();

        boolean readingUp = true;
        byte[] result = new byte[version.getTotalCodewords()];
        int resultOffset = 0;
        int currentByte = 0;
        int bitsRead = 0;
        // 从右下角开始读取
        for (int j = dimension - 1; j > 0; j -= 2) {
            if (j == 6) {
                // 跳过明显的时间模式列
                j--;
            }
            for (int count = 0; count < dimension; count++) {
                // The direction alternates per column pair: upward first, then downward.
                int i = readingUp ? dimension - 1 - count : count;
                for (int col = 0; col < 2; col++) {
                    // 忽略功能模式位
                    if (!functionPattern.get(j - col, i)) {
                        // Read a bit
                        bitsRead++;
                        currentByte <<= 1;
                        if (matrix.get(j - col, i)) {
                            currentByte |= 1;
                        }
                        // If we've made a whole byte, save it off
                        if (bitsRead == 8) {
                            result[resultOffset++] = (byte) currentByte;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= true; // 转到下一个读取方向
        }
        // The matrix must yield exactly the version's codeword count; fewer bytes raise a
        // FormatException.
        if (resultOffset != version.getTotalCodewords()) {
            throw FormatException.getFormatInstance();
        }
        return result;
    }

}
