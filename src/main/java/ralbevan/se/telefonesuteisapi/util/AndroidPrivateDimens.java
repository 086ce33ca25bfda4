/*
 * Looks up pixel heights at run time. System bar heights come by resource name from the platform's
 * "android" package, and the action bar height comes from the current theme.
 */
package ralbevan.se.telefonesuteisapi.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import ralbevan.se.telefonesuteisapi.R;

/**
 * Heights, in pixels, of the system bars and of the theme's action bar.
 */
public class AndroidPrivateDimens {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();

        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            // Converts the theme's dimension to whole pixels for the current display density.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * The system's own dimension of that name, or 0 where the system has none.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");

        // getIdentifier returns 0 for an unknown name, so that case yields 0 instead of a failed
        // lookup.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
