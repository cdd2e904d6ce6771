/*
 * Expanded cast controller screen that adds its own options menu holding a cast button.
 */
package net.brisator.tooliprime.chromecast.presentation.view

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.sacaps.toolitv.R

class ExpandedControllersActivity : ExpandedControllerActivity() {
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)
    menuInflater.inflate(R.menu.expanded_coontroller, menu)
    // The item media_route_menu_item must exist in the menu inflated just above.
    CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
    return true
  }
}
