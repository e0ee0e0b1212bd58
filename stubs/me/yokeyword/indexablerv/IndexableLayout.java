/*
 * Stand-in for indexablerv's IndexableLayout (not served by Maven Central). A FrameLayout with a
 * RecyclerView that lists the header adapters' rows, then the entities grouped under their index
 * letter (A-Z from getFieldIndexBy's first character, Chinese characters by pinyin initial, else
 * "#", which comes last), each group under a title row; plus an index bar on the right whose
 * letters jump to their group, and, after setOverlayStyle_Center, a centred overlay with the
 * letter picked.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexableLayout extends FrameLayout {
    /** Groups sorted by letter, entities in their given order within a group. */
    public static final int MODE_FAST = 0;
    /** Groups sorted by letter, entities sorted by their whole index text within a group. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Groups and entities in the order given. */
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = Integer.MAX_VALUE, TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // First characters of each pinyin initial's group, in Chinese collation order; LETTERS pairs with them.
    private static final String[] PINYIN_STARTS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃",
            "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    private static final String PINYIN_END = "座";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final Rows rows = new Rows();
    private final Runnable rebuild = this::rebuild;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final Map<String, Integer> indexPositions = new LinkedHashMap<>();
    private IndexableAdapter<?> adapter;
    private int compareMode = MODE_FAST;
    private boolean overlayEnabled;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rows);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = dp(72);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> newAdapter) {
        if (adapter != null) adapter.unregisterObserver(rebuild);
        adapter = newAdapter;
        if (adapter != null) adapter.registerObserver(rebuild);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add(header);
        header.registerObserver(rebuild);
        rebuild();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> header) {
        if (headers.remove(header)) header.unregisterObserver(rebuild);
        rebuild();
    }

    /** MODE_FAST (default), MODE_ALL_LETTERS or MODE_NONE. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /** Shows the picked index letter in a box in the middle of the layout. */
    public void setOverlayStyle_Center() {
        overlayEnabled = true;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The index bar's entries, in order: header indexes, then the entities' letters. */
    public List<String> getIndexLetters() {
        return new ArrayList<>(indexPositions.keySet());
    }

    /** Scrolls the list to the group of index, as tapping it in the index bar does; false if there is none. */
    public boolean scrollToIndex(String index) {
        Integer pos = indexPositions.get(index);
        if (pos == null) return false;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
        else recyclerView.scrollToPosition(pos);
        if (overlayEnabled) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
            removeCallbacks(hideOverlay);
            // Here the overlay stays up for 600 ms after each scroll and then hides; in
            // indexablerv the centred overlay shows while a finger is on the index bar.
            postDelayed(hideOverlay, 600);
        }
        return true;
    }

    private final Runnable hideOverlay = this::hideOverlay;

    private void hideOverlay() {
        overlay.setVisibility(GONE);
    }

    /** The index letter for text: its first letter upper-cased, a Chinese character's pinyin initial, else "#". */
    public static String indexLetterOf(String text) {
        String s = text == null ? "" : text.trim();
        if (s.isEmpty()) return "#";
        char c = Character.toUpperCase(s.charAt(0));
        if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) return "#";
        String first = String.valueOf(c);
        if (COLLATOR.compare(first, PINYIN_END) > 0) return "#";
        int k = -1;
        // A Chinese character is filed by where a Chinese Collator places it among these group
        // starts, not by converting it to pinyin as indexablerv does. A character whose collation
        // place differs from its reading can therefore land under another letter than in the
        // library.
        for (int i = 0; i < PINYIN_STARTS.length; i++) if (COLLATOR.compare(first, PINYIN_STARTS[i]) >= 0) k = i;
        return k < 0 ? "#" : String.valueOf(LETTERS.charAt(k));
    }

    private void rebuild() {
        List<Row> out = new ArrayList<>();
        indexPositions.clear();
        for (IndexableHeaderAdapter<?> h : headers) {
            if (h.getItems().isEmpty()) continue;
            if (h.getIndex() != null) indexPositions.putIfAbsent(h.getIndex(), out.size());
            if (h.getIndexTitle() != null && adapter != null) out.add(new Row(TYPE_TITLE, h.getIndexTitle(), null, -1, null));
            for (Object item : h.getItems()) out.add(new Row(h.getItemViewType(), null, item, -1, h));
        }
        if (adapter != null) {
            Map<String, List<Row>> groups = new LinkedHashMap<>();
            List<? extends IndexableEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity e = items.get(i);
                String letter = indexLetterOf(e.getFieldIndexBy());
                // Only the one index letter is passed here; indexablerv passes the entity's whole
                // pinyin text, so code that reads this value back gets a single letter such as "Z"
                // rather than a full spelling.
                e.setFieldPinyinIndexBy(letter);
                groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(new Row(TYPE_CONTENT, letter, e, i, null));
            }
            List<String> letters = new ArrayList<>(groups.keySet());
            if (compareMode != MODE_NONE) {
                letters.sort((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
            }
            for (String letter : letters) {
                List<Row> group = groups.get(letter);
                if (compareMode == MODE_ALL_LETTERS) {
                    group.sort((a, b) -> COLLATOR.compare(String.valueOf(((IndexableEntity) a.item).getFieldIndexBy()),
                            String.valueOf(((IndexableEntity) b.item).getFieldIndexBy())));
                }
                indexPositions.putIfAbsent(letter, out.size());
                out.add(new Row(TYPE_TITLE, letter, null, -1, null));
                out.addAll(group);
            }
        }
        rows.list = out;
        rows.notifyDataSetChanged();
        buildIndexBar();
    }

    /**
     * Each index entry is a separate tappable TextView, so only a tap scrolls to its group.
     * indexablerv's index bar also follows a finger sliding along it, which this stub does not.
     */
    private void buildIndexBar() {
        indexBar.removeAllViews();
        for (String index : indexPositions.keySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(index);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(6), dp(1), dp(6), dp(1));
            tv.setOnClickListener(v -> scrollToIndex(index));
            indexBar.addView(tv);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static final class Row {
        final int type, originalPosition;
        final String title;
        final Object item;
        final IndexableHeaderAdapter<?> header;

        Row(int type, String title, Object item, int originalPosition, IndexableHeaderAdapter<?> header) {
            this.type = type;
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Row> list = Collections.emptyList();

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter<?> h : headers) {
                if (h.getItemViewType() == viewType) return h.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("No header adapter has view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = list.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.item);
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getBindingAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener l = adapter.getOnItemContentClickListener();
                    if (pos == RecyclerView.NO_POSITION || l == null) return;
                    Row r = list.get(pos);
                    l.onItemClick(v, r.originalPosition, pos, r.item);
                });
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.item);
            }
        }
    }
}
