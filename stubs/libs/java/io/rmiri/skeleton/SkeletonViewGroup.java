// Stand-in for io.rmiri:skeleton's SkeletonViewGroup, which no registry serves: a plain
// RelativeLayout that holds a row's placeholder views while its content loads. It draws no shimmer.
package io.rmiri.skeleton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SkeletonViewGroup extends RelativeLayout {

    public SkeletonViewGroup(Context context) {
        super(context);
    }

    public SkeletonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
