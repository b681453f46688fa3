/*
 * Robolectric tests for ApkListActivity, the tabbed screen of app lists. Each test installs two
 * packages in the shadow package manager and posts their sizes and foreground times as sticky
 * EventBus events. It then starts the activity with a "tag" extra, which picks the set of four
 * pages, and an "id" extra, which picks the page shown first. Assertions read tab titles, page
 * fragment classes and the text of laid-out RecyclerView rows. One test recreates the activity to
 * check the pages it restores.
 */
package com.eric.cloudlet.ui.apk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStats;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.model.AppUsageGroup;
import com.eric.cloudlet.model.IdentifiedChildGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * JunkItem rows for every installed package, posted in an IdentifiedChildGroup; the fixture
     * fills it before each test.
     */
    private final List<JunkItem> apps = new ArrayList<>();
    /**
     * Usage stats in the same package order as apps, posted in an AppUsageGroup.
     */
    private final List<UsageStats> usage = new ArrayList<>();

    /**
     * Installs one package and records its matching JunkItem and UsageStats, so the package
     * manager, the size list and the usage list all agree on the package name. The system flag
     * puts the app on the System page. Data, cache and traffic are byte counts, and foregroundMs
     * is milliseconds in the foreground.
     */
    private void install(String pkg, String label, boolean system, long data, long cache, long traffic, long foregroundMs) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.RED));
        apps.add(new JunkItem(new AppCacheNode().setPackageName(pkg).setName(label).setSize(data).setCacheSize(cache).setNetworkBytes(traffic), 0));
        usage.add(UsageStatsBuilder.newBuilder().setPackageName(pkg).setTotalTimeInForeground(foregroundMs).build());
    }

    @Before
    public void apps() {
        // Notes is a user app with 1024 B data, 3072 B cache, 10 B traffic and 5 minutes in front.
        // Phone is a system app with 2048 B data, 1024 B cache, 4096 B traffic and 2 hours in
        // front. The distinct values make every page's first row predictable.
        install("com.example.notes", "Notes", false, 1024, 3072, 10, 5 * 60_000);
        install("com.android.phone", "Phone", true, 2048, 1024, 4096, 2 * 3_600_000);
    }

    /** Opens the lists as the dashboard does: sticky app and usage lists, then the page and tag. */
    private ApkListActivity open(int tag, int id) {
        // Both events are sticky and posted before the activity is built, so the screen receives
        // them when it subscribes during setup.
        EventBus.getDefault().postSticky(new IdentifiedChildGroup("apk", 0, apps));
        EventBus.getDefault().postSticky(new AppUsageGroup("apk", 0, usage));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkListActivity.class).putExtra("id", id).putExtra("tag", tag);
        ApkListActivity activity = Robolectric.buildActivity(ApkListActivity.class, intent).setup().get();
        // Runs pending main-looper work so the pages have bound and laid out their rows before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String tabs(ApkListActivity activity) {
        StringBuilder titles = new StringBuilder();
        // A separator follows only the first three titles, so four tabs read "A|B|C|D".
        for (int i = 0; i < activity.mTabLayout.getTabCount(); i++) {
            titles.append(activity.mTabLayout.getTabAt(i).getText()).append(i < 3 ? "|" : "");
        }
        return titles.toString();
    }

    private static RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String row(Fragment page, int row, int id) {
        // getChildAt counts only rows laid out on screen, so row is an index among visible rows.
        return ((TextView) rows(page).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tagOneShowsSizePagesOthersUsageAndSizePages() {
        // Tag 1 gives the four size pages, and id 3 makes Storage current.
        ApkListActivity sizes = open(1, 3);
        assertEquals("Installed|System|App cache|Storage", tabs(sizes));
        assertEquals(3, sizes.mViewPager2.getCurrentItem());
        assertEquals(DataUsedFragment.class, sizes.fragments.get(0).getClass());

        // Tag 2 gives two usage pages followed by two size pages, and id 1 makes Most used
        // current.
        ApkListActivity usageAndSizes = open(2, 1);
        assertEquals("Least used|Most used|Storage|Data traffic", tabs(usageAndSizes));
        assertEquals(1, usageAndSizes.mViewPager2.getCurrentItem());
        assertEquals(TimeUsedFragment.class, usageAndSizes.fragments.get(1).getClass());
        assertEquals(DataUsedFragment.class, usageAndSizes.fragments.get(2).getClass());
    }

    @Test
    public void usageRowsSortByForegroundTimeAndOpenAppDetails() {
        ApkListActivity activity = open(2, 0);
        Fragment less = activity.fragments.get(0);
        // Least used lists apps by ascending foreground time, so Notes (5 min) comes before Phone
        // (2 h).
        assertEquals("Notes", row(less, 0, R.id.tv_title));
        assertEquals("Phone", row(less, 1, R.id.tv_title));
        // 2 × 3,600,000 ms is 2 h 0 min, written with two digits for each part.
        assertEquals("Used in 7 days: 02 h 00 min", row(less, 1, R.id.tv_description));
        // Most used reverses that order, so Phone comes first.
        assertEquals("Phone", row(activity.fragments.get(1), 0, R.id.tv_title));

        // Tapping a row opens the system app details page for that row's package, passed as a
        // package: URI.
        rows(less).getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void usagePagesKeepTheirRowsWhenTheSystemRecreatesThem() {
        EventBus.getDefault().postSticky(new IdentifiedChildGroup("apk", 0, apps));
        EventBus.getDefault().postSticky(new AppUsageGroup("apk", 0, usage));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkListActivity.class).putExtra("id", 1).putExtra("tag", 2);
        ActivityController<ApkListActivity> controller = Robolectric.buildActivity(ApkListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation makes the fragment manager restore the pages, so the restored fragments must
        // still show rows built from the sticky events.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position: f1 is Most used and f3 is Data traffic.
        Fragment most = controller.get().getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals("Phone", row(most, 0, R.id.tv_title));
        Fragment traffic = controller.get().getSupportFragmentManager().findFragmentByTag("f3");
        // Phone's 4096 traffic bytes format as 4.00KB.
        assertEquals("Traffic used: 4.00KB", row(traffic, 0, R.id.tv_description));
    }

    @Test
    public void sizeRowsFollowTheirMode() {
        ApkListActivity activity = open(1, 0);
        // Installed lists both apps.
        assertEquals(2, rows(activity.fragments.get(0)).getAdapter().getItemCount());
        Fragment system = activity.fragments.get(1);
        // System holds only Phone, the one app installed with FLAG_SYSTEM.
        assertEquals(1, rows(system).getAdapter().getItemCount());
        assertEquals("Phone", row(system, 0, R.id.tv_title));
        // App cache puts Notes first, because its 3072 B cache, shown as 3.00KB, beats Phone's
        // 1024 B.
        assertEquals("Notes", row(activity.fragments.get(2), 0, R.id.tv_title));
        assertEquals("Space used: 3.00KB", row(activity.fragments.get(2), 0, R.id.tv_description));
        // Storage shows Phone's 2048 B of data first, as 2.00KB.
        assertEquals("Space used: 2.00KB", row(activity.fragments.get(3), 0, R.id.tv_description));

        // Data traffic is page 3 of tag 2, and Phone's 4096 B leads Notes' 10 B.
        Fragment traffic = open(2, 3).fragments.get(3);
        assertEquals("Phone", row(traffic, 0, R.id.tv_title));
        assertEquals("Traffic used: 4.00KB", row(traffic, 0, R.id.tv_description));
    }
}
