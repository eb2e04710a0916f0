/*
 * Computes the status bar height in pixels and converts dp to pixels using the display density.
 * getStatusBarHeight reads a platform dimension id by reflection, trying a large variant first on
 * devices whose brand contains meizu. It falls back to a 25 dp estimate when reflection fails or
 * the result is not between 1 and 50 dp.
 */
package app.protocol;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

public class DensityUtils {

    public static int getStatusBarHeight(Context Context){
        Field field = null;
        Object obj = null;
        // This default is kept if reflection fails; at density 2.0 it is (int)(25 * 2.0 + 0.5) =
        // 50 px.
        int Height = DensityUtils.dpToPx(Context, 25);
        try {
            Class clazz = Class.forName("com.android.internal.R$dimen");
            obj = clazz.newInstance();
            try {
                if(DensityUtils.isMeizu()){
                    field = clazz.getField("status_bar_height_large");
                }          
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if(field == null){
                field = clazz.getField("status_bar_height");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if(field != null && obj != null){
            try {
                // The reflected field holds a resource id, which is parsed from the boxed value's
                // string form and then resolved to pixels.
                int id = Integer.parseInt(field.get(obj).toString());
                Height = Context.getResources().getDimensionPixelSize(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Rejects zero or implausibly tall results: at density 3.0, anything above 150 px is
        // replaced by 75 px.
        if(Height <= 0 || Height > DensityUtils.dpToPx(Context, 50)){
            
            float density = Context.getResources().getDisplayMetrics().density;
            if(density == -1.0f){
                Height = DensityUtils.dpToPx(Context, 25);
            } else {
                Height = (int) (density * 25 + 0.5f);
            }
        }
        return Height;
    }
    
    public static int dpToPx(Context Context, float dp) {
        return (int) (dp * Context.getResources().getDisplayMetrics().density + 0.5f);
    }
    
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isMeizu(){  
        return Build.BRAND.toLowerCase().contains("meizu");  
    }
}
