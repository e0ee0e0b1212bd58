/*
 * Stand-in for indexablerv's IndexableHeaderAdapter (not served by Maven Central): rows shown
 * above the indexed entities, under their own index-bar entry (index) and, when indexTitle is
 * not null, a title row made by the IndexableAdapter.
 */
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class IndexableHeaderAdapter<T> {
    private final String index, indexTitle;
    private final List<T> datas;
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    /** The RecyclerView view type of this adapter's rows. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public List<T> getItems() {
        return datas;
    }

    public void notifyDataSetChanged() {
        for (Runnable r : observers) r.run();
    }

    void registerObserver(Runnable r) {
        observers.add(r);
    }

    void unregisterObserver(Runnable r) {
        observers.remove(r);
    }
}
