/*
 * Wraps Glide.with for a Context, a Fragment or a View and casts the returned request manager to
 * AppRequestManager. The cast throws ClassCastException if Glide returns any other type.
 */
package net.brisator.tooliprime.base.di;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideAccessor {
    public static AppRequestManager forContext(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager forFragment(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    public static AppRequestManager forView(View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
