/*
 * Adapts single code point handling to the base contract: the subclass sees only the code point at
 * index, and its true or false result becomes 1 or 0 code points consumed.
 */
package app.protocol;

import java.io.IOException;
import java.io.Writer;

abstract class CodePointTranslator extends CharSequenceTranslator {

    public abstract boolean translateCodePoint(int codePoint, Writer out)
        throws IOException;

    @Override
    public final int translate(CharSequence input, int index, Writer out)
        throws IOException
    {
        if (translateCodePoint(Character.codePointAt(input, index), out)) {
            return 1;
        }
        return 0;
    }
}
