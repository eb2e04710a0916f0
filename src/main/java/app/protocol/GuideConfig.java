/*
 * Holds the settings for one guide screen and produces them through a nested builder. The builder
 * collects fields through chained setters, and build checks that the fields required by the chosen
 * GuideStyle are present before copying them into a new GuideConfig. Any failed check makes build
 * return null instead of throwing, so callers must test the result. Lists and arrays pass by
 * reference from setter to config, so later changes to a caller's list show through.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideConfig {
    public String guideText;
    public List<String> guideTexts;

    public int[] permissions;
    public List<Integer> doraemonTypes;
    public List<String> doraemonTexts;
    public List<ArrayList<String>> doraemonResources;
    public List<String> guideImages;
    /**
     * -1 means unset; only the ANIMATION style requires a different value.
     */
    public int animType;
    public GuideStyle style;

    /**
     * Private, so instances come only from GuideConfigBuilder.build.
     */
    private GuideConfig() {
        this.animType = -1;
    }

    public static class GuideConfigBuilder {
        private List<String> guideImages;
        private String guideText;
        private List<String> guideTexts;
        private ArrayList<String> doraemonTexts;
        private ArrayList<Integer> doraemonTypes;
        private ArrayList<ArrayList<String>> doraemonResources;
        private GuideStyle style;
        private int[] permissions;
        private int animType;

        /**
         * The style decides which fields validate requires; a null style makes build return null.
         */
        public GuideConfigBuilder(GuideStyle style) {
            this.animType = -1;
            this.style = style;
        }

        public GuideConfigBuilder setGuideText(String text) {
            this.guideText = text;
            return this;
        }

        public GuideConfigBuilder setGuideTexts(List<String> texts) {
            this.guideTexts = texts;
            return this;
        }

        public GuideConfigBuilder setGuideImages(List<String> paths) {
            this.guideImages = paths;
            return this;
        }

        public GuideConfigBuilder setDoraemonTexts(ArrayList<String> doraemonTexts) {
            this.doraemonTexts = doraemonTexts;
            return this;
        }

        public GuideConfigBuilder setDoraemonTypes(ArrayList<Integer> doraemonTypes) {
            this.doraemonTypes = doraemonTypes;
            return this;
        }

        public GuideConfigBuilder setDoraemonResources(ArrayList<ArrayList<String>> doraemonResources) {
            this.doraemonResources = doraemonResources;
            return this;
        }

        public GuideConfigBuilder setPermissions(int[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public GuideConfigBuilder setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        /**
         * Catching Throwable turns every validation failure into a null result; e.g. style IMAGE
         * with no images returns null.
         */
        public GuideConfig build() {
            try {
                validate();
                GuideConfig config = new GuideConfig();
                config.animType = animType;
                config.guideImages = guideImages;
                config.doraemonTexts = doraemonTexts;
                config.doraemonTypes = doraemonTypes;
                config.doraemonResources = doraemonResources;
                config.guideTexts = guideTexts;
                config.guideText = guideText;
                config.permissions = permissions;
                config.style = style;
                return config;
            } catch (Throwable t) {
                return null;
            }
        }

        /**
         * Checks only presence and non-emptiness per style, not that parallel lists such as
         * doraemonTexts and doraemonTypes have matching sizes.
         */
        private void validate() {
            if (style == GuideStyle.TEXT) {
                if (TextUtils.isEmpty(guideText)) {
                    throw new IllegalArgumentException("forget to set guideStr?");
                }
            } else if (style == GuideStyle.IMAGE) {
                if (guideImages == null || guideImages.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideImageList?");
                }
            } else if (style == GuideStyle.IMAGE_TEXT) {
                // IMAGE_TEXT needs permissions, guide texts and images, all three of which
                // TextPagerAdapter reads.
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("forget to set permissions?");
                }
                if (guideTexts == null || guideTexts.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideStrList?");
                }
                if (guideImages == null || guideImages.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideImageList?");
                }
            } else if (style == GuideStyle.DORAEMON) {
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("forget to set permissions?");
                }
                if (doraemonTexts == null || doraemonTexts.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonTextList?");
                }
                if (doraemonTypes == null || doraemonTypes.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonTypeList?");
                }
                if (doraemonResources == null || doraemonResources.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonResList?");
                }
            } else if (style == GuideStyle.ANIMATION) {
                // Relies on -1 as the unset marker, so passing -1 to setAnimType counts as never
                // set.
                if (animType == -1) {
                    throw new IllegalArgumentException("forget to set animType?");
                }
            } else {
                // Reached only for a null style, since every enum constant has its own branch
                // above.
                throw new IllegalArgumentException("forget to set style?");
            }
        }
    }
}
