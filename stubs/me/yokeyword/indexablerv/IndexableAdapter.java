/*
 * Stand-in for indexablerv's IndexableAdapter (not served by Maven Central): holds the entities
 * of an IndexableLayout and makes/binds its letter-title rows and content rows.
 */
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    public interface OnItemContentClickListener<T> {
        /** originalPosition: index in the list given to setDatas; currentPosition: row in the layout's list. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private final List<T> datas = new ArrayList<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Replaces the entities; the layout regroups them at once. */
    public void setDatas(List<T> newDatas) {
        datas.clear();
        if (newDatas != null) datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(datas);
    }

    public void notifyDataSetChanged() {
        for (Runnable r : observers) r.run();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    void registerObserver(Runnable r) {
        observers.add(r);
    }

    void unregisterObserver(Runnable r) {
        observers.remove(r);
    }
}
