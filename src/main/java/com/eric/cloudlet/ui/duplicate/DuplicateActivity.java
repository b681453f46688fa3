/*
 * Shows DuplicateMainActivity's static duplicateGroups through a section adapter and edits that
 * same list: deleteChecked gathers the checked paths, a DeleteTask works through them, each
 * reported path is taken out of every group, and the adapter redraws once at the end. The static
 * list must be filled before this activity opens, as initView reads it directly.
 */
package com.eric.cloudlet.ui.duplicate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.LayoutType;
import com.eric.cloudlet.adapter.SectionRecyclerViewAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.ImageFolder;
import com.eric.cloudlet.bean.SelectableFile;
import com.eric.cloudlet.clean.DeleteTask;
import com.eric.cloudlet.listener.ScanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the groups of equal files that DuplicateMainActivity found; btnRestore deletes the checked
 * files and takes them off the list.
 */
@SuppressLint("NonConstantResourceId")
public class DuplicateActivity extends BaseActivity {
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    private SectionRecyclerViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dupicate;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from the launching intent's "title" extra; without it the title view is
        // left empty.
        center.setText(getIntent().getStringExtra("title"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same static list is later changed by onPathFound, and notifyDataSetChanged in
        // onFinish is what tells the adapter.
        adapter = new SectionRecyclerViewAdapter(this, LayoutType.LINEAR_VERTICAL, DuplicateMainActivity.duplicateGroups);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_DUPLICATE_LIST";
    }

    /**
     * Matches by view id; any id other than these two does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.btnRestore:
                deleteChecked();
                break;
        }
    }

    private void deleteChecked() {
        // Only path strings go to the task, and rows are later matched back to them by path
        // equality.
        List<String> paths = new ArrayList<>();
        for (ImageFolder group : DuplicateMainActivity.duplicateGroups) {
            for (SelectableFile file : group.getImages()) {
                if (file.isChecked()) {
                    paths.add(file.getFile().getPath());
                }
            }
        }
        new DeleteTask(this, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onPathFound(String path) {
                // Every group is searched for each reported path instead of stopping at the first
                // match.
                for (ImageFolder group : DuplicateMainActivity.duplicateGroups) {
                    // Walks backward so removing index i does not shift the entries still to be
                    // checked; a path listed twice in a group is removed both times.
                    for (int i = group.getImages().size() - 1; i >= 0; i--) {
                        if (group.getImages().get(i).getFile().getPath().equals(path)) {
                            group.getImages().remove(i);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                // One full redraw after the task ends; a group whose files were all deleted stays
                // in the list with no files.
                adapter.notifyDataSetChanged();
            }
        }).execute(paths);
    }
}
