/*
 * Turns a byte count into short text such as 1K, 5.5M or 2.3G, using powers of 1024 and dropping
 * extra decimals instead of rounding them.
 */
package app.protocol;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class SizeFormatter {
    /**
     * Truncates value to scale decimals (BigDecimal rounding mode 1 is ROUND_DOWN). Scale is
     * forced to 0 at 1000 and above and to 1 at 100 and above, and the # pattern drops trailing
     * zeros. Example: 123.456 with scale 2 becomes 123.4, and 1234.5 becomes 1234.
     */
    static String formatDecimal(double value, int scale) {
        double result = value;
        if (value >= 1000.0D) {
            scale = 0;
        } else if (value >= 100.0D) {
            scale = 1;
        }
        try {
            result = (double)((new BigDecimal(value)).setScale(scale <= 0 ? 0 : scale, 1)).floatValue();
        } catch (Exception e) {
            result = value;
        }
        StringBuilder pattern = new StringBuilder();
        int index;
        if (scale <= 0) {
            pattern.append("#");
        } else {
            for(index = 0; index < scale; ++index) {
                pattern.append("#");
            }
        }
        // DecimalFormat uses the default locale, so the decimal separator may be a comma.
        return (new DecimalFormat("###." + pattern.toString())).format(result);
    }

    public static String formatFileSize(long size, boolean flag) {
        long divisor;
        boolean negative;
        if (size < 0L) {
            size *= -1L;
            negative = true;
            divisor = 1024L;
        } else {
            divisor = 1024L;
            negative = false;
        }

        int level;
        // level counts how many powers of 1024 the size reaches. 1536 bytes gives level 1, and
        // 5767168 bytes gives level 2, which formats as 5.5M.
        for(level = 0; size / divisor > 0L; ++level) {
            divisor *= 1024L;
        }

        String text = null;
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    if (level != 3) {
                        if (level == 4) {
                            StringBuilder teraBuilder = new StringBuilder();
                            teraBuilder.append(formatDecimal((double)size * 1.0D / 1.099511627776E12D, 2));
                            teraBuilder.append("T");
                            text = teraBuilder.toString();
                        }
                    } else {
                        StringBuilder gigaBuilder = new StringBuilder();
                        gigaBuilder.append(formatDecimal((double)size * 1.0D / 1.073741824E9D, 2));
                        gigaBuilder.append("G");
                        text = gigaBuilder.toString();
                    }
                } else {
                    StringBuilder megaBuilder = new StringBuilder();
                    megaBuilder.append(formatDecimal((double)size * 1.0D / 1048576.0D, 1));
                    megaBuilder.append("M");
                    text = megaBuilder.toString();
                }
            } else {
                // This branch divides as longs before formatting, so 1536 bytes shows as 1K, not
                // 1.5K.
                text = formatDecimal((double)(size / 1024L), 1) + "K";
            }
        } else {
            // Anything under 1024 bytes, including 0, is shown as 0M.
            text = "0M";
        }

        if (negative) {
            text = "-" + text;
        }

        return text;
    }
}
