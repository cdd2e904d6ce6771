/*
 * Dagger module that provides a new LinearLayoutManager, built from the injected Context, for each
 * request.
 */
package net.brisator.tooliprime.newsfeed.injection

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

@Module
class LayoutManagerProvider {
    @Provides
    fun createLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context)
    }
}
