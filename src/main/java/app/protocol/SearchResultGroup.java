/*
 * Plain data holder for a titled, optionally linked group of search results. Each result is an
 * OrganicResult with fields for title, snippet, publication, resource, citation and related-page
 * data.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGroup {
    public int index;
    public String link;
    /**
     * Starts as an empty list, so addResult needs no null check.
     */
    public List<OrganicResult> results = new ArrayList<>();
    public String title;

    /**
     * False for a null or empty link.
     */
    public boolean hasLink() {
        return !TextUtils.isEmpty(this.link);
    }

    public void addResult(OrganicResult organicResult) {
        this.results.add(organicResult);
    }

    /**
     * Fields are public and set directly; numeric fields stay 0 when unset.
     */
    public static class OrganicResult {
        public int inlineLinksCitedByTotal;
        public String inlineLinksCitedByLink;
        public String link;
        public int position;
        public String publicationAuthorLink;
        public String publicationAuthorName;
        public String publicationSummary;
        public String relatedPagesLink;
        public String resourcesFileFormat;
        public String resourcesLink;
        public String resourcesTitle;
        public String snippet;
        public String title;
        public String type;

        @Override
        public String toString() {
            // Labels use snake_case names such as publication_info_summary, which differ from the
            // field names.
            return "OrganicResult{position=" + this.position + ", title='" + this.title + '\'' + ", type='" + this.type + '\'' + ", link='" + this.link + '\'' + ", snippet='" + this.snippet + '\'' + ", publication_info_summary='" + this.publicationSummary + '\'' + ", publication_info_author_name='" + this.publicationAuthorName + '\'' + ", publication_info_author_link='" + this.publicationAuthorLink + '\'' + ", resources_title='" + this.resourcesTitle + '\'' + ", resources_file_format='" + this.resourcesFileFormat + '\'' + ", resources_link='" + this.resourcesLink + '\'' + ", inline_links_cited_by_total=" + this.inlineLinksCitedByTotal + ", inline_links_cited_by_link='" + this.inlineLinksCitedByLink + '\'' + ", related_pages_link='" + this.relatedPagesLink + '\'' + '}';
        }
    }
}
