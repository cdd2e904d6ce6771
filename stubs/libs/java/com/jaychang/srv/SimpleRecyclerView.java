// Stand-in for SimpleRecyclerView (com.jaychang:simplerecyclerview, package com.jaychang.srv), which no registry here
// serves. Only the members the app calls: a RecyclerView that shows the cells added to it, one row per cell, and
// that can show section headers above its rows and a "loading more" row below them.
package com.jaychang.srv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaychang.srv.decoration.SectionHeaderItemDecoration;
import com.jaychang.srv.decoration.SectionHeaderProvider;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerView extends RecyclerView {

    private final List<SimpleCell> cells = new ArrayList<>();
    private final CellAdapter cellAdapter = new CellAdapter();
    private SectionHeaderItemDecoration<?> sectionHeaderDecoration;
    private int loadMoreLayout;
    private boolean loadMoreShown;

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(cellAdapter);
    }

    public void addCell(SimpleCell cell) {
        cells.add(cell);
        cellAdapter.notifyItemInserted(cells.size() - 1);
    }

    public void removeAllCells() {
        cells.clear();
        cellAdapter.notifyDataSetChanged();
    }

    /** Clears the cells; the flag (whether to scroll back to the top) makes no difference here. */
    public void removeAllCells(boolean scrollToTop) {
        removeAllCells();
    }

    /** Removes the cells from that position to the end. */
    public void removeCells(int fromPosition) {
        if (fromPosition < cells.size()) {
            cells.subList(fromPosition, cells.size()).clear();
            cellAdapter.notifyDataSetChanged();
        }
    }

    /** The layout of the row shown below the cells while more of them load. */
    public void setLoadMoreView(int layoutRes) {
        loadMoreLayout = layoutRes;
    }

    public void showLoadMoreView() {
        loadMoreShown = true;
        cellAdapter.notifyDataSetChanged();
    }

    public void hideLoadMoreView() {
        loadMoreShown = false;
        cellAdapter.notifyDataSetChanged();
    }

    private boolean hasLoadMoreRow() {
        return loadMoreShown && loadMoreLayout != 0;
    }

    public <T> void setSectionHeader(SectionHeaderProvider<T> provider) {
        if (sectionHeaderDecoration != null) {
            removeItemDecoration(sectionHeaderDecoration);
        }
        sectionHeaderDecoration = new SectionHeaderItemDecoration<>(provider, cells);
        addItemDecoration(sectionHeaderDecoration);
    }

    private class CellAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position == cells.size() ? loadMoreLayout : cells.get(position).getLayoutRes();
        }

        @SuppressWarnings("unchecked")
        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            for (SimpleCell cell : cells) {
                if (cell.getLayoutRes() == viewType) {
                    return cell.onCreateViewHolder(parent, cellView);
                }
            }
            return new SimpleViewHolder(cellView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            if (position == cells.size()) {
                return;
            }
            cells.get(position).onBindViewHolder(holder, position, holder.itemView.getContext(), null);
        }

        @Override
        public int getItemCount() {
            return cells.size() + (hasLoadMoreRow() ? 1 : 0);
        }
    }
}
