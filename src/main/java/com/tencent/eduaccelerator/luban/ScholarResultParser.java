/*
 * Converts a search JSON object into a SearchResultGroup. It takes the metadata status as the
 * title, builds one OrganicResult per organic entry, and reads the next-page link from pagination.
 * It never returns null. A missing required part or a caught parse error sets index 10001 on the
 * group, and any results already added stay in it.
 */
package com.tencent.eduaccelerator.luban;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.SearchResultGroup;

public class ScholarResultParser {

  public static SearchResultGroup parse(JSONObject response) {
    final SearchResultGroup group = new SearchResultGroup();
    // Index 0 is kept unless a required section is missing or an exception is caught.
    group.index = 0;
    if (response == null) {
      group.index = 10001;
      return group;
    }
    try {
      JSONObject searchMetadata = response.optJSONObject("search_metadata");
      // Metadata and organic results are both required. If metadata is present but results are
      // missing, the title is already set when the group returns with 10001 and no results.
      if (searchMetadata == null) {
        group.index = 10001;
        return group;
      }
      group.title = searchMetadata.optString("status");
      JSONArray organicResults = response.optJSONArray("organic_results");
      if (organicResults == null) {
        group.index = 10001;
        return group;
      }

      for (int k = 0; k < organicResults.length(); k++) {
        JSONObject jresults = (JSONObject) organicResults.get(k);
        if (jresults != null) {
          SearchResultGroup.OrganicResult result = new SearchResultGroup.OrganicResult();
          // Fields are read with opt getters, so a missing key gives an empty string or 0 rather
          // than an exception.
          result.position = jresults.optInt("position");
          result.title = jresults.optString("title");
          result.type = jresults.optString("type");
          result.link = jresults.optString("link");
          result.snippet = jresults.optString("snippet");
          JSONObject publicationInfo = jresults.optJSONObject("publication_info");
          if (publicationInfo != null) {
            result.publicationSummary = publicationInfo.optString("summary");
            JSONArray authors = publicationInfo.optJSONArray("authors");
            // Only the first author is kept, and an empty or absent array leaves the author fields
            // unset. The resources array below is handled the same way.
            boolean hasAuthor = (authors != null && authors.length() >= 1);
            if (hasAuthor) {
              JSONObject jauthor = (JSONObject) authors.get(0);
              result.publicationAuthorName = jauthor.optString("name");
              result.publicationAuthorLink = jauthor.optString("link");
            }
          }

          JSONArray resources = jresults.optJSONArray("resources");
          boolean hasResources = (resources != null && resources.length() >= 1);
          if (hasResources) {
            JSONObject jresource = (JSONObject) resources.get(0);
            result.resourcesTitle = jresource.optString("title");
            result.resourcesFileFormat = jresource.optString("file_format");
            result.resourcesLink = jresource.optString("link");
          }


          JSONObject inlineLinks = jresults.optJSONObject("inline_links");
          if (inlineLinks != null) {
            JSONObject citedBy = inlineLinks.optJSONObject("cited_by");
            if (citedBy != null) {
              result.inlineLinksCitedByTotal = citedBy.optInt("total");
              result.inlineLinksCitedByLink = citedBy.optString("link");
            }
            // The related-pages link is read whenever inline_links exists, even when cited_by is
            // absent.
            result.relatedPagesLink = inlineLinks.optString("related_pages_link");
          }


          group.addResult(result);
        }
      }
      // Pagination is optional; without it the group's link stays unset while the index remains 0.
      JSONObject pagination = response.optJSONObject("pagination");
      if (pagination != null) {
        group.link = pagination.optString("next");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      group.index = 10001;
    } catch (NullPointerException e) {
      e.printStackTrace();
      group.index = 10001;
    }
    return group;
  }
}
