/*
 * Wraps one ContentProvider in a public mutable field so it can be handed around and read
 * directly.
 */
package app.protocol;

import android.content.ContentProvider;

public class ProviderHolder {
    public ProviderHolder(ContentProvider contentProvider) {
        this.provider = contentProvider;
    }

    public ContentProvider provider;
}
