/*
 * Read-only view of a URL split into its path and its query, where the query is null when the URL
 * has none.
 */
package web;

/**
 * A request URL as its path and its query (null when it has none).
 */
public interface RequestUrl {

    String path();

    String query();
}
