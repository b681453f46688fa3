/*
 * An XPopup bottom popup that shows a caller-given title above two rows, on then off. A row tap
 * turns the position into a boolean, where position 0 means on. It passes that boolean, the type
 * given at construction and the row's label to OnSwitchListener, then closes. The type plays no
 * part in what is shown; it only lets one listener tell which switch the popup was opened for.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.PopAdapter;
import com.eric.cloudlet.bean.LightItem;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with a title and the choices on / off for one switch (its type); the choice, the type
 * and the chosen label go to the listener and the popup closes.
 */
@SuppressLint("ViewConstructor")
public class OnOFFPop extends BottomPopupView {
    private final String title;
    private final int type;
    private final OnSwitchListener listener;

    public OnOFFPop(@NonNull Context context, String title, int type, OnSwitchListener listener) {
        super(context);
        this.title = title;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.list_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.title)).setText(title);
        List<LightItem> items = new ArrayList<>();
        // On must stay at index 0, because the click handler treats position 0 as checked.
        items.add(new LightItem(0, getContext().getString(R.string.on)));
        items.add(new LightItem(1, getContext().getString(R.string.off)));
        PopAdapter adapter = new PopAdapter(R.layout.item_pop_choice, items);
        adapter.setOnItemClickListener((a, view, position) -> {
            listener.onSwitch(position == 0, type, items.get(position).getName());
            dismiss();
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * isChecked is true only for the first row; type comes back exactly as given to the
     * constructor; label is the text of the tapped row.
     */
    public interface OnSwitchListener {
        void onSwitch(boolean isChecked, int type, String label);
    }
}
