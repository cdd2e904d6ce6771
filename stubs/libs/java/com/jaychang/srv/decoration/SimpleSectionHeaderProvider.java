// Stand-in for SimpleRecyclerView's SimpleSectionHeaderProvider (com.jaychang:simplerecyclerview, package
// com.jaychang.srv.decoration), which no registry here serves: a section header provider whose headers do not stick
// unless isSticky is overridden.
package com.jaychang.srv.decoration;

public abstract class SimpleSectionHeaderProvider<T> implements SectionHeaderProvider<T> {

    @Override
    public boolean isSticky() {
        return false;
    }
}
