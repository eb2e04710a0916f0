/*
 * Plain holder for the result of HeaderParser: the magic and version ints plus the 16-byte
 * signature.
 */
package solrabex;

public class ParsedHeader {
    public int magic;
    public byte[] signature;
    public int version;
}
