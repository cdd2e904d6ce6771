// Stand-in for com.ethanhua:skeleton 1.1.2, which no registry serves: only the members the app
// calls. Skeleton.bind(recyclerView) starts a RecyclerViewSkeletonScreen.Builder.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
