// Stand-in for SimpleRecyclerView's SectionHeaderItemDecoration (com.jaychang:simplerecyclerview, package
// com.jaychang.srv.decoration), which no registry here serves: leaves room above the first row of each section of a
// vertical list and draws the section's header there; a sticky header also stays drawn at the top of the list while
// its section is scrolled.
package com.jaychang.srv.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaychang.srv.SimpleCell;

import java.util.List;

/**
 * Leaves room above each row whose item the provider puts in a different section from the row
 * before it, and draws that section's header there; with a sticky provider, the header of the
 * first visible row's section is also drawn at the top. Headers are fetched from the provider and
 * measured again on every offset and draw call, never cached.
 */
public class SectionHeaderItemDecoration<T> extends RecyclerView.ItemDecoration {

    private final SectionHeaderProvider<T> provider;
    private final List<SimpleCell> cells;

    public SectionHeaderItemDecoration(SectionHeaderProvider<T> provider, List<SimpleCell> cells) {
        this.provider = provider;
        this.cells = cells;
    }

    @SuppressWarnings("unchecked")
    private T itemAt(int position) {
        return (T) cells.get(position).getItem();
    }

    private boolean startsSection(int position) {
        return position == 0 || !provider.isSameSection(itemAt(position - 1), itemAt(position));
    }

    private View headerFor(RecyclerView parent, int position) {
        View header = provider.getSectionHeaderView(itemAt(position), position);
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= cells.size() || !startsSection(position)) {
            return;
        }
        outRect.top = headerFor(parent, position).getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= cells.size() || !startsSection(position)) {
                continue;
            }
            View header = headerFor(parent, position);
            draw(canvas, header, child.getTop() - header.getMeasuredHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!provider.isSticky() || parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position == RecyclerView.NO_POSITION || position >= cells.size()) {
            return;
        }
        int sectionStart = position;
        while (sectionStart > 0 && !startsSection(sectionStart)) {
            sectionStart--;
        }
        draw(canvas, headerFor(parent, sectionStart), 0);
    }

    private void draw(Canvas canvas, View header, int top) {
        canvas.save();
        canvas.translate(0, top);
        header.draw(canvas);
        canvas.restore();
    }
}
