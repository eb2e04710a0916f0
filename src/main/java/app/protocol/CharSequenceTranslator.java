/*
 * Base for text translators that work one index at a time: a subclass reports how many code points
 * it consumed and what it wrote, and the final translate methods walk the whole input, copying
 * untranslated code points through unchanged.
 */
package app.protocol;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

abstract class CharSequenceTranslator {

    public abstract int translate(CharSequence input, int index, Writer out)
        throws IOException;

    public final String translate(CharSequence input)
    {
        if (input == null) {
            return null;
        }
        try {
            // Twice the input length only presizes the buffer; the output may grow beyond it.
            StringWriter writer = new java.io.StringWriter(input.length() * 2);
            translate(input, writer);
            return writer.toString();
        }
        catch (IOException ioe)
        {
            throw new RuntimeException(ioe);
        }
    }

    public final void translate(CharSequence input, Writer out)
        throws IOException
    {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (input == null) {
            return;
        }
        int pos = 0;
        int len = input.length();
        while (pos < len) {
            int consumed = translate(input, pos, out);
            // Zero means nothing was translated, so the code point is copied as is: two chars for
            // a surrogate pair, one otherwise.
            if (consumed == 0)
            {
                char[] c = Character.toChars(Character.codePointAt(input, pos));
                out.write(c);
                pos += c.length;
            }
            else
            {
                // Consumed counts code points, not chars, so each step advances by that code
                // point's char count; e.g. consumed 1 at a surrogate pair moves pos by 2.
                for (int pt = 0; pt < consumed; pt++) {
                    pos += Character.charCount(Character.codePointAt(input, pos));
                }
            }
        }
    }
}
