// Stand-in for SimpleRecyclerView's SimpleViewHolder (com.jaychang:simplerecyclerview, package com.jaychang.srv), which
// no registry here serves: the RecyclerView view holder that cells bind.
package com.jaychang.srv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
