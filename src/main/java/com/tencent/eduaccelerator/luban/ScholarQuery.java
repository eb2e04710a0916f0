/*
 * Holds the parameters of a scholar search as strings and turns them into a key/value map for a
 * request. Fields that are null or empty are left out of the map. The fixed keys "engine" and
 * "output" are always added, so the map is never empty. The Builder collects values and copies
 * only non-empty ones onto a fresh query, so unset builder fields leave the query's defaults in
 * place.
 */
package com.tencent.eduaccelerator.luban;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ScholarQuery {

  private String query;
  private String startYear;
  private String endYear;
  /**
   * These defaults (sort "0", language "en", start "0", page size "10") apply whenever a setter is
   * not called. They also apply when a builder value is null or empty.
   */
  private String sortType = "0";
  private String language = "en";
  private String startIndex = "0";
  private String pageNumber = "10";

  public ScholarQuery() {
  }

  /**
   * Maps each field to a short request key: q for the query, as_ylo and as_yhi for the years, and
   * scisbd for the sort. The language maps to hl, the start index to start and the page size to
   * num. Values go in exactly as stored, with no encoding here. Example: a query "x" built with
   * defaults gives seven entries: q=x, scisbd=0, hl=en, start=0, num=10, engine and output.
   */
  public Map<String, String> toQueryMap() {
    Map<String, String> queries = new HashMap<>();
    if (!TextUtils.isEmpty(getQuery())) {
      queries.put("q", getQuery());
    }
    if (!TextUtils.isEmpty(getStartYear())) {
      queries.put("as_ylo", getStartYear());
    }
    if (!TextUtils.isEmpty(getEndYear())) {
      queries.put("as_yhi", getEndYear());
    }
    if (!TextUtils.isEmpty(getSortType())) {
      queries.put("scisbd", getSortType());
    }
    if (!TextUtils.isEmpty(getLanguage())) {
      queries.put("hl", getLanguage());
    }
    if (!TextUtils.isEmpty(getStartIndex())) {
      queries.put("start", getStartIndex());
    }
    if (!TextUtils.isEmpty(getPageNumber())) {
      queries.put("num", getPageNumber());
    }
    queries.put("engine", "google_scholar");
    queries.put("output", "json");
    for (Map.Entry<String, String> entry : queries.entrySet()) {
    }
    return queries;
  }

  public String getQuery() {
    return query;
  }

  public String getStartYear() {
    return startYear;
  }

  public String getEndYear() {
    return endYear;
  }

  public String getSortType() {
    return sortType;
  }

  public String getLanguage() {
    return language;
  }

  public String getStartIndex() {
    return startIndex;
  }

  public String getPageNumber() {
    return pageNumber;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setStartYear(String startYear) {
    this.startYear = startYear;
  }

  public void setEndYear(String endYear) {
    this.endYear = endYear;
  }

  public void setSortType(String sortType) {
    this.sortType = sortType;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setStartIndex(String startIndex) {
    this.startIndex = startIndex;
  }

  public void setPageNumber(String pageNumber) {
    this.pageNumber = pageNumber;
  }


  /**
   * Fields that were never set print as 'null' inside the quotes, e.g. startYear='null'.
   */
  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("Request{");
    sb.append("query='").append(query).append('\'');
    sb.append(", startYear='").append(startYear).append('\'');
    sb.append(", endYear='").append(endYear).append('\'');
    sb.append(", sortType='").append(sortType).append('\'');
    sb.append(", language='").append(language).append('\'');
    sb.append(", startIndex='").append(startIndex).append('\'');
    sb.append(", pageNumber='").append(pageNumber).append('\'');
    sb.append('}');
    return sb.toString();
  }


  /**
   * Builder fields start null. Each build call makes a new ScholarQuery, so one builder can
   * produce several queries.
   */
  public static class Builder {

    private String query;
    private String startYear;
    private String endYear;
    private String sortType;
    private String language;
    private String startIndex;
    private String pageNumber;


    public Builder() {

    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Setting "" on the builder therefore keeps the
     * query's default rather than clearing it. For example, setPageNumber("") still yields num=10.
     */
    public ScholarQuery build() {
      ScholarQuery target = new ScholarQuery();
      if (!TextUtils.isEmpty(getQuery())) {
        target.setQuery(getQuery());
      }
      if (!TextUtils.isEmpty(getStartYear())) {
        target.setStartYear(getStartYear());
      }
      if (!TextUtils.isEmpty(getEndYear())) {
        target.setEndYear(getEndYear());
      }
      if (!TextUtils.isEmpty(getSortType())) {
        target.setSortType(getSortType());
      }
      if (!TextUtils.isEmpty(getLanguage())) {
        target.setLanguage(getLanguage());
      }
      if (!TextUtils.isEmpty(getStartIndex())) {
        target.setStartIndex(getStartIndex());
      }
      if (!TextUtils.isEmpty(getPageNumber())) {
        target.setPageNumber(getPageNumber());
      }
      return target;
    }

    public String getQuery() {
      return query;
    }

    public String getStartYear() {
      return startYear;
    }

    public String getEndYear() {
      return endYear;
    }

    public String getSortType() {
      return sortType;
    }

    public String getLanguage() {
      return language;
    }

    public String getStartIndex() {
      return startIndex;
    }

    public String getPageNumber() {
      return pageNumber;
    }

    /**
     * Setters return the builder itself so calls can be chained.
     */
    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public Builder setStartYear(String startYear) {
      this.startYear = startYear;
      return this;
    }

    public Builder setSortType(String sortType) {
      this.sortType = sortType;
      return this;
    }

    public Builder setStartIndex(String startIndex) {
      this.startIndex = startIndex;
      return this;
    }

    public Builder setPageNumber(String pageNumber) {
      this.pageNumber = pageNumber;
      return this;
    }

  }

}
