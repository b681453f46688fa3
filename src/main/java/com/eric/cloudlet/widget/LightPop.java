/*
 * An XPopup bottom popup that lists eight time-out labels from string resources in a RecyclerView.
 * onCreate builds one LightItem per label, numbered by its index. A row tap passes the row
 * position and that row's label to the CodeListener, then closes the popup.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.LightAdapter;
import com.eric.cloudlet.bean.LightItem;
import com.eric.cloudlet.util.CodeListener;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the eight screen time-outs; the chosen position and its label go to the
 * CodeListener and the popup closes.
 */
@SuppressLint("ViewConstructor")
public class LightPop extends BottomPopupView {
    private final CodeListener callback;

    public LightPop(@NonNull Context context, CodeListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.list_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This order fixes the codes callers receive: position 0 is the first label and 7 the
        // last, so inserting or reordering entries shifts every later code.
        int[] names = {R.string.s15, R.string.s30, R.string.m1, R.string.m2, R.string.m5, R.string.m10, R.string.m30, R.string.m40};
        List<LightItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) items.add(new LightItem(i, getContext().getString(names[i])));
        LightAdapter adapter = new LightAdapter(R.layout.item_pop_choice, items);
        // The callback runs before dismiss, so the listener gets the choice while the popup is
        // still showing.
        adapter.setOnItemClickListener((a, view, position) -> {
            callback.onResult(position, items.get(position).getName());
            dismiss();
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }
}
