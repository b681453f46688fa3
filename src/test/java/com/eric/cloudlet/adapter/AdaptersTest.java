/*
 * Robolectric tests for the app's list adapters. Each test puts an adapter into a RecyclerView,
 * sets it as the content of a plain activity and idles the main looper, so rows are laid out and
 * bound. It then reads texts, icons, visibility and widths from the row views. Check and click
 * listeners append strings to the calls list, so an assertion checks both the values rows reported
 * and their order.
 */
package com.eric.cloudlet.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseAdapter;
import com.eric.cloudlet.base.BaseViewHolder;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.RunningAppInfo;
import com.eric.cloudlet.bean.HomeCard;
import com.eric.cloudlet.bean.LightItem;
import com.eric.cloudlet.bean.ListEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout pass, so rows exist and are bound before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * row is the index among attached children. It equals the adapter position here because these
     * short lists fit on screen without scrolling.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the row's drawable was built from, so icons are compared by resource
     * rather than by pixels.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardAndNameRowsShowTheirItems() {
        RecyclerView list = show(new HomeListAdapter(R.layout.item_function_vertical2, List.of(
                new HomeCard(0, R.mipmap.icon_run, "Battery", "Save power"), new HomeCard(1, R.mipmap.icon_img, "Media", "Photos"))));
        assertEquals("Media", text(list, 1, R.id.tv_title));
        assertEquals("Save power", text(list, 0, R.id.tv_description));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_action).getVisibility());

        list = show(new AddUserAdapter(List.of("ann", "bob")));
        assertEquals("bob", text(list, 1, R.id.tvUserName));

        list = show(new LightAdapter(R.layout.item_app_choose, List.of(new LightItem(0, "15 s"), new LightItem(1, "30 s"))));
        assertEquals("30 s", text(list, 1, R.id.name));
        assertEquals(R.drawable.ic_check02, icon(list.getChildAt(1), R.id.icon));

        list = show(new PopAdapter(R.layout.item_app_choose, List.of(new LightItem(0, "1 min"))));
        assertEquals("1 min", text(list, 0, R.id.name));
    }

    @Test
    public void usageRowShowsLabelAndTime() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(activity.getPackageManager()).installPackage(maps);
        shadowOf(activity.getPackageManager()).setApplicationIcon(maps.packageName, new ColorDrawable(Color.GREEN));
        // 3,725,000 ms is 1 h 2 min 5 s.
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(maps.packageName).setTotalTimeInForeground(3_725_000).build();
        RecyclerView list = show(new ApkTimeAdapter(R.layout.item_apk_item, List.of(stats)));
        assertEquals("Maps", text(list, 0, R.id.tv_title));
        // The expected text drops the 5 seconds and zero-pads hours and minutes, as in 01 h 02
        // min.
        assertEquals("Used in 7 days: 01 h 02 min", text(list, 0, R.id.tv_description));
    }

    @Test
    public void fileRowsReportTheirCheckBox() {
        List<JunkItem> files = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "b.mp3"}) {
            // 1536 bytes is 1.5 × 1024, and the expected 1.50KB below is the text
            // SizeFormatter.formatSize(1536).toString() gives.
            files.add(new JunkItem(new AppCacheNode().setName(name).setSize(1536).setPath("/sdcard/" + name), 0));
        }
        files.get(1).setChecked(true);
        RecyclerView list = show(new MusicAdapter(R.layout.item_special_list, files, 0, (position, checked) -> calls.add(position + " " + checked)));
        assertEquals("b.mp3", text(list, 1, R.id.name));
        assertEquals("1.50KB", text(list, 1, R.id.size));
        assertEquals(R.drawable.ic_audio, icon(list.getChildAt(0), R.id.icon));
        CheckBox first = list.getChildAt(0).findViewById(R.id.cb_junk);
        CheckBox second = list.getChildAt(1).findViewById(R.id.cb_junk);
        assertTrue(second.isChecked());
        // Each click flips its box: row 0 from unchecked to checked, row 1 from checked to
        // unchecked. The adapter must report the position and new state, and must also write that
        // state back into the JunkItem, as the last two assertions check.
        first.performClick();
        second.performClick();
        assertEquals(List.of("0 true", "1 false"), calls);
        assertTrue(files.get(0).isChecked());
        assertFalse(files.get(1).isChecked());
    }

    @Test
    public void appRowsShowNameAndReportTheirCheckBox() {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.game";
        info.nonLocalizedLabel = "Game";
        RunningAppInfo app = new RunningAppInfo(activity, info);
        app.setChecked(true);
        // Both rows come from the same ApplicationInfo and only the second is checked. That is why
        // the one click on row 1 must report false.
        BoostAdapter adapter = new BoostAdapter(new ArrayList<>(List.of(new RunningAppInfo(activity, info), app)), activity);
        adapter.setOnItemCheckListener((position, checked) -> calls.add(position + " " + checked));
        RecyclerView list = show(adapter);
        assertEquals("Game", text(list, 1, R.id.tv_title));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.pb_junk).getVisibility());
        CheckBox second = list.getChildAt(1).findViewById(R.id.cb_junk);
        assertTrue(second.isChecked());
        second.performClick();
        assertEquals(List.of("1 false"), calls);
    }

    @Test
    public void voiceListShowsHeadersAndSizedVoices() {
        ListEntry header = new ListEntry();
        header.setTitleName("Built-in");
        header.setContent("Tap to play");
        ListEntry voice = new ListEntry();
        // Only the voice entry sets item type 1. The header keeps its default type and is expected
        // to bind as a title row.
        voice.setItemType(1);
        voice.setNote("hello");
        voice.setTime(15);
        RecyclerView list = show(new VoiceAdapter(new ArrayList<>(List.of(header, voice))));
        assertEquals("Built-in", text(list, 0, R.id.title));
        assertEquals("hello", text(list, 1, R.id.note));
        assertEquals("15s", text(list, 1, R.id.time));
        // Pins the bubble width the adapter gives a 15 s voice, 300 px.
        assertEquals(300, list.getChildAt(1).findViewById(R.id.lay).getLayoutParams().width);
        assertEquals(R.drawable.play3, icon(list.getChildAt(1), R.id.lottie));
    }

    @Test
    public void baseAdapterBindsRowsAndReportsTheClickedPosition() {
        // The anonymous subclass only writes the item text in convert. Row binding and click
        // wiring therefore come from BaseAdapter itself.
        BaseAdapter<String, BaseViewHolder> adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_new_add_users, new ArrayList<>(List.of("x", "y"))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView.findViewById(R.id.tvUserName)).setText(item);
            }
        };
        // Only onItemClick records anything; the selection callbacks stay empty because no
        // selection is made here.
        adapter.setOnItemActionListener(new BaseAdapter.OnItemActionListener() {
            public void onItemClick(int position) { calls.add("click " + position); }
            public void onSelectAll() { }
            public void onClearSelection() { }
            public void onSelectionChanged(List<String> paths) { }
        });
        RecyclerView list = show(adapter);
        assertEquals("y", text(list, 1, R.id.tvUserName));
        // A click on the row view itself, not on a child, must report adapter position 1.
        list.getChildAt(1).performClick();
        assertEquals(List.of("click 1"), calls);
    }
}
