/*
 * Selects which layout GuideViewFactory builds and which fields GuideConfigBuilder.validate
 * requires.
 */
package app.protocol;

public enum GuideStyle {
    TEXT,
    IMAGE,
    IMAGE_TEXT,
    ANIMATION,
    DORAEMON

}
