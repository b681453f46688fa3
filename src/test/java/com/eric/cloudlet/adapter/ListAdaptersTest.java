/*
 * Robolectric tests that attach each list adapter to a real RecyclerView in a started activity,
 * lay it out, and then read the first row's views to check what the adapter bound. The show helper
 * sets the adapter and drains the main looper so that rows exist before getChildAt is called. The
 * text helper reads a TextView by id. The tests cover the app row under three type values, a file
 * row and its check box, rebinding a reused video row to a non-video file, and a section row whose
 * nested list shows its files.
 */
package com.eric.cloudlet.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.ImageFolder;
import com.eric.cloudlet.bean.SelectableFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * One activity serves the whole test, and each show call replaces its content view, so only
     * the latest list stays attached.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass. Without it the RecyclerView has no
        // children yet, and getChildAt(0) would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Casts without checking, so an id that is missing or not a TextView fails the test with an
     * exception rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void appRowShowsIconNameAndTheSizeOfItsType() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // The package must be installed and given an icon in the shadow package manager, so that
        // looking up the icon by package name finds the blue drawable asserted below.
        shadowOf(activity.getPackageManager()).installPackage(notes);
        shadowOf(activity.getPackageManager()).setApplicationIcon(notes.packageName, new ColorDrawable(Color.BLUE));
        List<JunkItem> apps = List.of(new JunkItem(new AppCacheNode().setPackageName(notes.packageName).setName("Notes")
                .setSize(2048).setCacheSize(512).setNetworkBytes(1536), 0));
        // The last constructor argument picks which size the description shows. With 3 it is the
        // 2048 from setSize: 2048 / 1024 = 2, rendered as 2.00KB.
        View row = show(new ApkAdapter(R.layout.item_apk_item, apps, 3)).getChildAt(0);
        assertEquals("Notes", text(row, R.id.tv_title));
        assertEquals("Space used: 2.00KB", text(row, R.id.tv_description));
        assertEquals(Color.BLUE, ((ColorDrawable) ((ImageView) row.findViewById(R.id.im_icon)).getDrawable()).getColor());
        // With 4 the row shows the network bytes instead: 1536 / 1024 = 1.5, so 1.50KB.
        assertEquals("Traffic used: 1.50KB", text(show(new ApkAdapter(R.layout.item_apk_item, apps, 4)).getChildAt(0), R.id.tv_description));
        // With 0 it shows the 512-byte cache size, which appears unscaled as 512B.
        assertEquals("Space used: 512B", text(show(new ApkAdapter(R.layout.item_apk_item, apps, 0)).getChildAt(0), R.id.tv_description));
    }

    @Test
    public void fileRowShowsNameSizePathAndKeepsTheCheck() throws Exception {
        SelectableFile file = new SelectableFile();
        file.setFile(Files.make("Download/app.apk", 1536));
        file.setType(4);
        View row = show(new ItemRecyclerViewAdapter(activity, new ArrayList<>(List.of(file)))).getChildAt(0);
        assertEquals("app.apk", text(row, R.id.name));
        // 1536 bytes appears as 1.50KB, the same scale the app row uses.
        assertEquals("1.50KB", text(row, R.id.size));
        assertEquals(file.getFile().getPath(), text(row, R.id.path));
        // Clicking the check box must write through to the bound SelectableFile, not just toggle
        // the view.
        row.findViewById(R.id.checked).performClick();
        assertTrue(file.isChecked());
    }

    @Test
    public void videoRowBoundAgainToAnotherFileHidesItsPlayIcon() throws Exception {
        SelectableFile video = new SelectableFile();
        video.setFile(Files.make("Movies/clip.mp4", 10));
        video.setType(2);
        ArrayList<SelectableFile> files = new ArrayList<>(List.of(video));
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(activity, files);
        RecyclerView list = show(adapter);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.play).getVisibility());
        SelectableFile pdf = new SelectableFile();
        pdf.setFile(Files.make("Download/a.pdf", 10));
        pdf.setType(7);
        // The list entry is swapped without notifying the adapter, so the same view holder is
        // kept. Calling onBindViewHolder directly then rebinds it, and the play icon must be
        // hidden for the type-7 file rather than left visible from the earlier video bind.
        files.set(0, pdf);
        adapter.onBindViewHolder((ItemRecyclerViewAdapter.ItemViewHolder) list.getChildViewHolder(row), 0);
        assertEquals(View.GONE, row.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void sectionRowShowsItsNameAndItsFiles() throws Exception {
        ImageFolder group = new ImageFolder();
        group.setName("Group: 1");
        group.setImages(new ArrayList<>());
        for (String name : new String[]{"a.pdf", "b.pdf"}) {
            SelectableFile file = new SelectableFile();
            file.setFile(Files.make("Download/" + name, 10));
            group.getImages().add(file);
        }
        // The single looper idle in show is enough for the inner list to lay out its rows as well,
        // since its second child is read directly below.
        View section = show(new SectionRecyclerViewAdapter(activity, LayoutType.LINEAR_VERTICAL, new ArrayList<>(List.of(group)))).getChildAt(0);
        assertEquals("Group: 1", text(section, R.id.section_label));
        RecyclerView files = section.findViewById(R.id.item_recycler_view);
        // Reading the second row shows that the inner list holds every file of the group in order,
        // not only the first one.
        assertEquals("b.pdf", text(files.getChildAt(1), R.id.name));
    }
}
