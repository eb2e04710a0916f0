/*
 * Small Android view helpers: change a view's visibility only when it differs, hide the soft
 * keyboard for an activity's focused view, and build colored text that highlights keyword matches.
 */
package app.protocol;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

public class ViewUtils {
    /**
     * Returns true only when the visibility was actually changed; a null view returns false.
     */
    public static boolean setVisibilityIfChanged(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }

    public static void hideSoftInput(Activity activity) {
        try {
            // input_method is the InputMethodManager service name. Any exception, including one
            // from a null activity, is printed and ignored.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
                // Without a focused view there is no window token, so nothing is hidden.
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when either string is empty; otherwise returns the trimmed text with matched
     * keyword ranges colored highlightColor and everything else colored plainColor.
     */
    public static CharSequence highlightMatches(String text, String keywords, int plainColor, int highlightColor) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keywords)) {
            return null;
        }
        String trimmedText = text.trim();
        String trimmedKeywords = keywords.trim();
        int length = trimmedText.length();
        String lowerText = trimmedText.toLowerCase();
        // Keywords are split on runs of punctuation or whitespace, so "math, physics" gives math
        // and physics.
        String[] words = trimmedKeywords.split("[\\p{Punct}\\s]+");
        // 1 marks a character covered by one of the keywords, 0 one that is not
        int[] marks = new int[length];
        Arrays.fill(marks, 0);
        for (String word : words) {
            // Only the first occurrence of each word is marked, compared in lowercase. Text Hello
            // World with keyword world marks positions 6 to 10, giving spans [0,6) in plainColor
            // and [6,11) in highlightColor.
            int start = lowerText.indexOf(word.toLowerCase());
            if (start >= 0) {
                // Overlapping words simply set the same marks again.
                for (int pos = start; pos < word.length() + start; pos++) {
                    marks[pos] = 1;
                }
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(trimmedText);
        // Colors each run of equal marks: plainColor for plain text, highlightColor for matched text
        int runMark = -1;
        int runStart = 0;
        int runEnd = 0;
        // For marks 0,0,1,1,0 this produces spans [0,2) in plainColor, [2,4) in highlightColor and
        // [4,5) in plainColor; each run is closed when the mark changes or at the last character.
        for (int pos = 0; pos < length; pos++) {
            if (runMark != marks[pos]) {
                if (runMark != -1) {
                    if (runMark == 0) {
                        // Text inserted at a span's start does not take its color; text inserted
                        // at its end does.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(plainColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (runMark == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // The current character starts the new run.
                    runEnd = pos + 1;
                    runMark = marks[pos];
                    runStart = pos;
                    // A run that starts on the last character is never flushed by a later change,
                    // so it is colored here.
                    if (pos == length - 1) {
                        if (runMark == 0) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(plainColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (runMark == 1) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                } else if (pos == length - 1) {
                    // Reached only when the first character is also the last, that is, for text
                    // one character long.
                    runEnd = pos + 1;
                    runMark = marks[pos];
                    runStart = pos;
                    if (marks[pos] == 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(plainColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (marks[pos] == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else {
                    // The first character of a longer text opens the first run without flushing
                    // anything.
                    runEnd = pos + 1;
                    runMark = marks[pos];
                    runStart = pos;
                }
            } else {
                // Same mark extends the run; at the last character the run is closed here, since
                // no later change will close it.
                runEnd = pos + 1;
                if (pos == length - 1) {
                    if (runMark == 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(plainColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (runMark == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), runStart, runEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return spannableStringBuilder;
    }
}
