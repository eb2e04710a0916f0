/*
 * Combines several translators into one: at each index the translators are tried in array order,
 * the first that consumes anything wins, and a zero result tells the caller that none of them
 * matched.
 */
package app.protocol;

import java.io.IOException;
import java.io.Writer;

class AggregateTranslator extends CharSequenceTranslator {

    private final CharSequenceTranslator[] translators;

    public AggregateTranslator(final CharSequenceTranslator... translators) {
        this.translators = translators;
    }

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        for (final CharSequenceTranslator translator : translators) {
            final int consumed = translator.translate(input, index, out);
            if(consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

}
