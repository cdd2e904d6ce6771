// Stand-in for SimpleRecyclerView's SectionHeaderProvider (com.jaychang:simplerecyclerview, package
// com.jaychang.srv.decoration), which no registry here serves: tells which rows start a section and the header view
// shown above them.
package com.jaychang.srv.decoration;

import android.view.View;

public interface SectionHeaderProvider<T> {

    View getSectionHeaderView(T item, int position);

    boolean isSameSection(T item, T nextItem);

    boolean isSticky();
}
