/*
 * Shows a list of ImageFolder sections, where each row holds a label and its own nested
 * RecyclerView of that folder's images. The outer adapter picks the nested list's layout manager
 * from the LayoutType given at construction. It attaches a fresh ItemRecyclerViewAdapter on every
 * bind.
 */
package com.eric.cloudlet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.ImageFolder;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {
    private final Context context;
    private final LayoutType layoutType;
    /**
     * The given list is held by reference, so later changes to it show only after the adapter is
     * notified.
     */
    private final ArrayList<ImageFolder> sections;

    public SectionRecyclerViewAdapter(Context context, LayoutType recyclerViewType, ArrayList<ImageFolder> sectionModelArrayList) {
        this.context = context;
        this.layoutType = recyclerViewType;
        this.sections = sectionModelArrayList;
    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        ImageFolder section = sections.get(position);
        holder.label.setText(section.getName());
        holder.recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer list handle the scroll gesture instead of
        // each inner list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager;
        // The manager is rebuilt on every bind, because a recycled row may have carried another
        // section. GRID lays images out three per row, so seven images fill three rows.
        switch (layoutType) {
            case LINEAR_VERTICAL:
                layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                break;
            case LINEAR_HORIZONTAL:
                layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                break;
            case GRID:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                break;
        }
        // A new inner adapter per bind means the nested list shows the images of the section at
        // this position.
        ItemRecyclerViewAdapter itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(context, section.getImages());
        holder.recyclerView.setAdapter(itemRecyclerViewAdapter);
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.section_custom_row_dupicate, viewGroup, false);
        return new SectionViewHolder(view);
    }

    /**
     * Caches the label and the nested list, which are looked up once when the row is inflated.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final RecyclerView recyclerView;

        public SectionViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.section_label);
            recyclerView = view.findViewById(R.id.item_recycler_view);
        }
    }
}
