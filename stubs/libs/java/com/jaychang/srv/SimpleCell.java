// Stand-in for SimpleRecyclerView's SimpleCell (com.jaychang:simplerecyclerview, package com.jaychang.srv), which no
// registry here serves. Only the members the app uses: a cell holds one item and says which layout shows it, how its
// view holder is made and how the holder is bound.
package com.jaychang.srv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleCell<T, VH extends SimpleViewHolder> {

    private T item;

    public SimpleCell(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    protected abstract int getLayoutRes();

    protected abstract VH onCreateViewHolder(ViewGroup parent, View cellView);

    protected abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);
}
