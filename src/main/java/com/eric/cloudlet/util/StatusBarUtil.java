/*
 * Colors or darkens the status bar for plain activities and for DrawerLayout screens. On Lollipop
 * and later most methods set the window's status bar color directly. On KitKat they make the bar
 * translucent and place a colored View of status-bar height behind it, then pad the content
 * through fitsSystemWindows or explicit padding so it does not slide under the bar. Alpha values
 * darken a color toward black, either by premixing it in applyAlpha or by laying a translucent
 * black view over the content. Below KitKat every method returns without changes, and
 * setStatusBarMode does nothing below M.
 */
package com.eric.cloudlet.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarUtil {

    /**
     * 默认 Alpha 为 112
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * Marks the bar views made by createStatusBarView, so a later call replaces its bar instead of
     * adding another.
     */
    private static final String STATUS_BAR_TAG = "status_bar_view";

    /**
     * 替换 content 中的半透明状态栏 View
     */
    private static void replaceStatusBarView(Activity activity, int statusBarAlpha) {
        // 作为 content 的第二个子控件
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Any view at index 1 of the content root is treated as the earlier overlay and removed,
        // so a repeated call replaces it instead of stacking another.
        if (rootView.getChildCount() > 1) {
            // 先移除，以子控件顺序的二个为准
            rootView.removeViewAt(1);
        }
        // 使用个带透明度的 并添加到 上面要求的 位置
        View realStatusBarView = createTranslucentView(activity, statusBarAlpha);
        // Appended after the activity layout, so it becomes index 1 and draws over the top of the
        // layout.
        rootView.addView(realStatusBarView);
    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     * @return 状态栏矩形条
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        // The tag is what removeEarlierStatusBarView checks before deleting a view.
        statusBarView.setTag(STATUS_BAR_TAG);
        return statusBarView;
    }

    /**
     * Removes the bar an earlier call put at index, so repeated calls keep one bar.
     */
    private static void removeEarlierStatusBarView(ViewGroup parent, int index) {
        // getChildAt returns null for an index out of range, for example -1 on an empty parent, so
        // nothing is removed then. Untagged views are never removed.
        View earlier = parent.getChildAt(index);
        if (earlier != null && STATUS_BAR_TAG.equals(earlier.getTag())) {
            parent.removeViewAt(index);
        }
    }

    /**
     * Like createStatusBarView, but the color is premixed with black and the view has no tag, so
     * removeEarlierStatusBarView does not recognize it.
     */
    private static View createStatusBarViewWithAlpha(Activity activity, int color, int statusBarAlpha) {
        // 绘制一个和状态栏一样高的矩形
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(applyAlpha(color, statusBarAlpha));
        return statusBarView;
    }

    /**
     * 创建半透明矩形 View
     *
     * @param alpha 透明值
     * @return 半透明 View
     */
    private static View createTranslucentView(Activity activity, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(statusBarParams);
        // Alpha runs from 0 to 255 over black. The default of 112 gives about 44 percent black,
        // and 0 makes the overlay invisible.
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return statusBarView;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimension, looked up by name at
        // runtime.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置状态栏颜色，使用默认透明度
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColorWithAlpha(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置带透明度的状态栏颜色
     */
    public static void setStatusBarColorWithAlpha(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
            // FLAG_TRANSLUCENT_STATUS cleared for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(applyAlpha(color, statusBarAlpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the bar is made translucent, so a same-height view carrying the darkened
            // color is added to the decor view, and the content is padded below it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 生成一个状态栏大小的矩形
            View statusBarView = createStatusBarViewWithAlpha(activity, color, statusBarAlpha);
            // 添加 statusBarView 到布局中
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            adjustContentPadding(activity);
        }
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param activity 需要设置的 activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColorKitKat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat nothing changes. On Lollipop and later this method still uses the
            // translucent-flag-and-view approach instead of setStatusBarColor.
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 生成一个状态栏大小的矩形
        View statusBarView = createStatusBarView(activity, color);
        // 添加 statusBarView 到布局中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Checks only the decor's last child, so a bar from an earlier call is replaced as long as
        // nothing else was added to the decor after it.
        removeEarlierStatusBarView(decorView, decorView.getChildCount() - 1);
        decorView.addView(statusBarView);
        // Without this padding, the content would lie under the translucent bar and the added
        // view.
        adjustContentPadding(activity);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity     需要设置的 activity
     * @param drawerLayout 需要设置的 DrawerLayout
     * @param color        状态栏颜色值
     */
    public static void setDrawerStatusBarColor(Activity activity, DrawerLayout drawerLayout, int color) {
        setDrawerStatusBarColorWithAlpha(activity, drawerLayout, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity       需要设置的 activity
     * @param drawerLayout   需要设置的 DrawerLayout
     * @param color          状态栏颜色值
     * @param statusBarAlpha 状态栏透明度
     */
    public static void setDrawerStatusBarColorWithAlpha(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The window bar is made fully transparent, or translucent on KitKat. The color comes
            // from the tagged view added below, and the darkening comes from the overlay added at
            // the end.
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 生成顶部栏，并添加到 顶部
        View statusBarView = createStatusBarView(activity, color);
        // The drawer's first child, the main content, and its second child, the drawer panel, must
        // both be ViewGroups for these casts to work.
        ViewGroup childDrawer = (ViewGroup) drawerLayout.getChildAt(0);
        removeEarlierStatusBarView(childDrawer, 0);
        // Inserted at index 0, so in a LinearLayout the bar stacks above the remaining children
        // and needs no extra padding.
        childDrawer.addView(statusBarView, 0);

        // 非 LinearLayout 时，给第二个子 View 留出状态栏高度的顶部 padding
        if (!(childDrawer instanceof LinearLayout) && childDrawer.getChildAt(1) != null) {
            // Other layouts overlap their children, so the second child is pushed down by the
            // status-bar height to sit below the bar.
            childDrawer.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }

        ViewGroup bodyView = (ViewGroup) drawerLayout.getChildAt(1);

        // 恢复 DrawerLayout 状态对于 fitsSystemWindows 的处理，全屏，全透
        drawerLayout.setFitsSystemWindows(false);
        // Insets are turned off on all three views, so the added bar and padding provide the only
        // top spacing.
        childDrawer.setFitsSystemWindows(false);
        childDrawer.setClipToPadding(true);
        bodyView.setFitsSystemWindows(false);

        // The color is not premixed here. Darkening comes from a black overlay at statusBarAlpha
        // placed over the activity content.
        replaceStatusBarView(activity, statusBarAlpha);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity     需要设置的 activity
     * @param drawerLayout 需要设置的 DrawerLayout
     * @param color        状态栏颜色值
     */
    public static void setDrawerStatusBarColorKitKat(Activity activity, DrawerLayout drawerLayout, int color) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Same layout steps as setDrawerStatusBarColorWithAlpha, but the translucent flag is
            // used on every version from KitKat on and no darkening overlay is added.
            return;
        }

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 生成顶部栏，并添加到 顶部
        View statusBarView = createStatusBarView(activity, color);
        ViewGroup childDrawer = (ViewGroup) drawerLayout.getChildAt(0);
        removeEarlierStatusBarView(childDrawer, 0);
        childDrawer.addView(statusBarView, 0);

        // 非 LinearLayout 时，给第二个子 View 留出状态栏高度的顶部 padding
        if (!(childDrawer instanceof LinearLayout) && childDrawer.getChildAt(1) != null) {
            childDrawer.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }

        ViewGroup bodyView = (ViewGroup) drawerLayout.getChildAt(1);

        // 恢复 DrawerLayout 状态对于 fitsSystemWindows 的处理，全屏，全透
        drawerLayout.setFitsSystemWindows(false);
        childDrawer.setFitsSystemWindows(false);
        childDrawer.setClipToPadding(true);
        bodyView.setFitsSystemWindows(false);
    }

    /**
     * 设置状态栏纯色，不叠加透明度
     *
     * @param activity 需要设置的 activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColorOpaque(Activity activity, int color) {
        // With alpha 0, applyAlpha's factor is 1, so the color stays unchanged and is made fully
        // opaque.
        setStatusBarColorWithAlpha(activity, color, 0);
    }

    /**
     * 设置状态栏纯色，不叠加透明度
     *
     * @param activity     需要设置的 activity
     * @param drawerLayout 需要设置的 DrawerLayout
     * @param color        状态栏颜色值
     */
    public static void setDrawerStatusBarColorOpaque(Activity activity, DrawerLayout drawerLayout, int color) {
        // With alpha 0, the black overlay added by replaceStatusBarView is fully transparent.
        setDrawerStatusBarColorWithAlpha(activity, drawerLayout, color, 0);
    }

    /**
     * 设置 content 根布局 fitsSystemWindows=true，使内容不被状态栏覆盖
     */
    private static void adjustContentPadding(Activity activity) {
        // The first child of the content root must be a ViewGroup, normally the activity's layout.
        // fitsSystemWindows makes it pad itself by the system insets, and clipToPadding keeps its
        // children out of that padding.
        ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup mChildView = (ViewGroup) mContentView.getChildAt(0);
        mChildView.setFitsSystemWindows(true);
        mChildView.setClipToPadding(true);
    }

    /**
     * 设置状态栏为半透明
     */
    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentStatusBarWithAlpha(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setTranslucentStatusBarWithAlpha(Activity activity, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // The bar is made fully transparent with padded content, and then the black overlay at
        // statusBarAlpha supplies the tint.
        setTranslucentStatusBarFull(activity);
        replaceStatusBarView(activity, statusBarAlpha);
    }

    public static void setTranslucentLayout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the translucent flag and content padding are applied, with no overlay, and this
            // holds on Lollipop and later too.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            adjustContentPadding(activity);
        }
    }

    /**
     * 设置状态栏为半透明 for 侧边栏
     */
    public static void setTranslucentDrawer(Activity activity, DrawerLayout drawerLayout) {
        setTranslucentDrawerWithAlpha(activity, drawerLayout, DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setTranslucentDrawerWithAlpha(Activity activity, DrawerLayout drawerLayout, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Sets the drawer flags and padding first, then adds the black overlay over the activity
        // content.
        setDrawerTranslucentPadding(activity, drawerLayout);
        replaceStatusBarView(activity, statusBarAlpha);
    }

    /**
     * 设置状态栏为透明
     */
    public static void setTranslucentDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The opposite split from setDrawerTranslucentPadding: here the main content applies
            // the system insets itself, while the drawer and its panel do not.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup parent = (ViewGroup) drawerLayout.getChildAt(0);

            parent.setFitsSystemWindows(true);
            parent.setClipToPadding(true);

            ViewGroup bodyView = (ViewGroup) drawerLayout.getChildAt(1);
            bodyView.setFitsSystemWindows(false);
            drawerLayout.setFitsSystemWindows(false);
        }
    }

    /**
     * 设置状态栏为全透明
     */
    public static void setTranslucentStatusBarFull(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 版本不支持
            return;
        }
        // The flags are set first, then the content root is padded so the layout starts below the
        // now transparent bar.
        setTransparentStatusBarFlags(activity);
        adjustContentPadding(activity);
    }

    public static void setDrawerTranslucentPadding(Activity activity, DrawerLayout drawerLayout) {
        // 版本不支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Cleared so that the transparent color set on the next line actually shows.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Unlike the colored drawer methods, no bar view is added here, but the second child is
        // still padded by the bar height.
        ViewGroup childDrawer = (ViewGroup) drawerLayout.getChildAt(0);

        // 非 LinearLayout 时，给第二个子 View 留出状态栏高度的顶部 padding
        if (!(childDrawer instanceof LinearLayout) && childDrawer.getChildAt(1) != null) {
            childDrawer.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }

        ViewGroup bodyView = (ViewGroup) drawerLayout.getChildAt(1);

        // 恢复 DrawerLayout 状态对于 fitsSystemWindows 的处理，全屏，全透
        drawerLayout.setFitsSystemWindows(false);
        childDrawer.setFitsSystemWindows(false);
        childDrawer.setClipToPadding(true);
        bodyView.setFitsSystemWindows(false);
    }

    /**
     * 设置透明状态栏
     *
     * @param activity 需要设置的activity
     */
    @TargetApi(19)
    private static void setTransparentStatusBarFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            // On Lollipop and later the status bar becomes fully transparent, and
            // FLAG_TRANSLUCENT_NAVIGATION also makes the navigation bar translucent.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {//4.4
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 计算颜色叠加黑色透明度后的不透明颜色
     */
    private static int applyAlpha(int color, int alpha) {
        // Each RGB channel is scaled by 1 - alpha/255 and rounded, and the result is always fully
        // opaque. For example, 0xFF3F51B5 with alpha 112 gives factor 0.5608, so the channels
        // become 35, 45 and 102, which is 0xFF232D66. Alpha 255 gives black.
        float factor = 1 - alpha / 255f;
        // The input's own alpha byte is dropped; only the RGB bytes are read.
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;

        red = (int) (red * factor + 0.5);
        green = (int) (green * factor + 0.5);
        blue = (int) (blue * factor + 0.5);
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }

    /**
     * dark true gives dark status bar icons (for a light bar), false light icons. Before Android M
     * the icons cannot be changed and nothing happens.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Read, change, write, so the other system UI flags already set on the decor are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
