package app.protocol;

/**
 * Settings of the in-app web view; USER_AGENT is the app's part of the user agent, set by the page
 * before it builds its CustomWebView.
 */
public class WebConfig {
    public static String USER_AGENT;
}
