package app.protocol;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

/**
 * Static helpers for view visibility, the soft keyboard and keyword highlighting.
 */
public class ViewUtils {
    /**
     * Returns true only when the visibility was actually changed; a null view or an unchanged
     * value returns false and does nothing.
     */
    public static boolean setVisibilityIfChanged(View view, int i) {
        if (view == null || view.getVisibility() == i) {
            return false;
        }
        view.setVisibility(i);
        return true;
    }

    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token; any exception is printed and swallowed.
     */
    public static void hideSoftInput(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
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
     * keyword ranges colored i2 and everything else colored i.
     */
    public static CharSequence highlightMatches(String str, String str2, int i, int i2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        String trim = str.trim();
        String trim2 = str2.trim();
        int length = trim.length();
        String lowerCase = trim.toLowerCase();
        // The keywords are split on runs of punctuation or whitespace, so "math, physics" gives
        // "math" and "physics".
        String[] split = trim2.split("[\\p{Punct}\\s]+");
        // 1 marks a character covered by one of the keywords, 0 one that is not
        int[] iArr = new int[length];
        Arrays.fill(iArr, 0);
        for (String str3 : split) {
            // Only the first occurrence of each keyword is marked; later repeats stay in the plain
            // color.
            int indexOf = lowerCase.indexOf(str3.toLowerCase());
            if (indexOf >= 0) {
                for (int i3 = indexOf; i3 < str3.length() + indexOf; i3++) {
                    iArr[i3] = 1;
                }
            }
        }
        // Spans are placed on the trimmed text, so offsets follow the trimmed string rather than
        // the caller's original one.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(trim);
        // Colors each run of equal marks: i for plain text, i2 for matched text
        int i5 = -1;
        int i6 = 0;
        int i7 = 0;
        // For marks 0,0,1,1,0 this produces spans [0,2) in i, [2,4) in i2 and [4,5) in i; each run
        // is closed when the mark changes or at the last character.
        for (int i8 = 0; i8 < length; i8++) {
            if (i5 != iArr[i8]) {
                if (i5 != -1) {
                    if (i5 == 0) {
                        // Text inserted at a span's start does not take its color; text inserted
                        // at its end does.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (i5 == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    i7 = i8 + 1;
                    i5 = iArr[i8];
                    i6 = i8;
                    if (i8 == length - 1) {
                        if (i5 == 0) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(i), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (i5 == 1) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                } else if (i8 == length - 1) {
                    i7 = i8 + 1;
                    i5 = iArr[i8];
                    i6 = i8;
                    if (iArr[i8] == 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (iArr[i8] == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else {
                    i7 = i8 + 1;
                    i5 = iArr[i8];
                    i6 = i8;
                }
            } else {
                i7 = i8 + 1;
                if (i8 == length - 1) {
                    if (i5 == 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (i5 == 1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(i2), i6, i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return spannableStringBuilder;
    }
}
