/*
 * Stand-in for the Halley downloader SDK's URL resolver hook (the maker's SDK, not served): gives
 * more URLs for one download URL.
 */
package app.protocol;

import java.util.List;

public interface UrlResolver {
    List<String> resolve(String url);
}
