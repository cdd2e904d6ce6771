/*
 * Hosts the list of the user's bouquet add-ons. onCreate injects dependencies, sets the layout and
 * wires the back icon, then adds UserBouquetAddonsFragment to its container on a fresh start only.
 * The companion builds a plain launch intent that carries no extras.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment.UserBouquetAddonsFragment

class UserBouquetAddOnsActivity : LocalizedActivity() {
	companion object UserBouquetAddOnsLauncher {
		fun createIntent(context: Context): Intent {
			return Intent(context, UserBouquetAddOnsActivity::class.java)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		dagger.android.AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_user_bouquet_add_ons)
		this.setupBackButton()
		// On recreation the fragment manager restores the existing fragment, so the fragment is
		// added only when there is no saved state, which avoids a duplicate.
		if (savedInstanceState == null) this.showAddOnsFragment()
	}

	private fun onBackClick(view: View?) {
		this.onBackPressed()
	}

	private fun setupBackButton() {
		findViewById<ImageView>(R.id.ivBack).setOnClickListener { this.onBackClick(it) }
	}

	private fun showAddOnsFragment() {
		val fragment = UserBouquetAddonsFragment.newInstance()
		addFragmentToActivity(
			fragment,
			R.id.flUserAddonsFragmentContainer
		)
	}
}
