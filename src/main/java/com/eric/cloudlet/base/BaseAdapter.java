/*
 * Generic RecyclerView adapter over a List of items that inflates one layout for every row and
 * hands each bound item to the subclass's convert. The list methods change the data and send the
 * matching notify call. An OnItemActionListener, if set before rows are created, receives row
 * clicks by layout position.
 */
package com.eric.cloudlet.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> data;
    protected int layoutResId;
    protected Context context;
    protected Resources resources;
    protected OnItemActionListener listener;

    public BaseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * A null list becomes an empty ArrayList. A layoutResId of 0, as passed by the list-only
     * constructor, leaves the field at its default 0, so a subclass has to assign it before the
     * first row is inflated.
     */
    public BaseAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    public T getData(int position) {
        return data.get(position);
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public int getItemCount() {
        // Returns 0 when data is null, as after setData(null).
        return data == null ? 0 : data.size();
    }

    public void addData(T data, int position) {
        this.data.add(position, data);
        notifyItemInserted(position);
    }

    public void addAllData(List<T> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and resources are refreshed from the parent each time a view is created, for
        // subclasses to use in convert.
        context = parent.getContext();
        resources = context.getResources();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        // A click handler is attached only when a listener is already set, so rows created before
        // setOnItemActionListener get none. Only onItemClick is ever invoked here.
        if (listener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(viewHolder.getLayoutPosition());
                }
            });
        }


        // The cast is unchecked, and every holder created here is a plain BaseViewHolder.
        return (K) viewHolder;
    }

    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listner){
        this.listener = listner;
    }

    public interface OnItemActionListener {
        void onItemClick(int positon);
        void onSelectAll();
        void onClearSelection();
        void onSelectionChanged(List<String> paths);
    }
}
