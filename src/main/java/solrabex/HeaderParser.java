/*
 * Reads a config file header from a stream into a ParsedHeader: two 4-byte values, which HexUtil
 * decodes as little-endian into magic and version, then 16 raw bytes kept as signature. On
 * IOException the stack trace is printed and the partly filled header is returned, so callers get
 * a ParsedHeader in every case.
 */
package solrabex;

import java.io.IOException;
import java.io.InputStream;

import app.protocol.HexUtil;

public class HeaderParser {
    // Header layout: two 4-byte ints followed by a 16-byte signature (24 bytes in total).
    public static ParsedHeader readHeader(InputStream inputStream) {
        ParsedHeader parsedHeader = new ParsedHeader();
        // One 4-byte buffer serves both ints; each is decoded before the next read overwrites it.
        byte[] bytes = new byte[4];
        try {
            int read = inputStream.read(bytes);
            parsedHeader.magic = HexUtil.toLittleEndianInt(bytes);
            read += inputStream.read(bytes);
            parsedHeader.version = HexUtil.toLittleEndianInt(bytes);
            // A fresh 16-byte array is stored as signature itself, so it is not shared with the
            // int buffer.
            byte[] bytes2 = new byte[16];
            read = inputStream.read(bytes2) + read;
            parsedHeader.signature = bytes2;
            if (24 == read) {
                return parsedHeader;
            }
            return parsedHeader;
        } catch (IOException e) {
            e.printStackTrace();
            return parsedHeader;
        }
    }
}
