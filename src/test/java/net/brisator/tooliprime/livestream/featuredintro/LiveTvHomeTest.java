package net.brisator.tooliprime.livestream.featuredintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.livestream.channels.model.ChannelSelection;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgChannelListActivity;
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity;

import org.junit.Test;

/**
 * The live TV tab of the home screen: the featured channels, the user's favourites and the popular
 * ones, each opening the live screen; the guide button; the ads row for accounts with app ads.
 */
public class LiveTvHomeTest extends ProgramTest {

    /** D1: featured, favourite and popular channels from the discovery lists; a pick opens the live screen. */
    @Test
    public void liveHomeRows() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        IntroductionFragment intro = intro(home);
        View root = intro.requireView();

        RecyclerView favourites = root.findViewById(R.id.favoritesRecyclerView);
        waitUntil("the favourites", () -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 3);
        assertEquals("News 24", ((TextView) favourites.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvIntroFavChannelName)).getText().toString());
        // The featured channels, those of other bouquets too.
        waitForText(home, "Cinema Classics");
        RecyclerView popular = root.findViewById(R.id.popularRecyclerView);
        waitUntil("the popular channels", () -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 9);
        waitForText(home, "Stadium Two");
        idle();

        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent live = waitForStarted(home);
        assertEquals(LiveStreamActivity.class.getName(), live.getComponent().getClassName());
        ChannelSelection.ChannelItem picked = (ChannelSelection.ChannelItem) live.getSerializableExtra("CHANNEL_UI_MODEL");
        assertEquals("channel-stadium", picked.getChannel().getId());

        root.findViewById(R.id.epgButton).performClick();
        assertEquals(EpgChannelListActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    /** Q3: an account with app ads gets the banner; the native ad in the favourites gets no fill and no row. */
    @Test
    public void adsForAccountsWithAppAds() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        View root = intro(home).requireView();
        waitUntil("the banner slot", () -> root.findViewById(R.id.adView).isShown());
        RecyclerView favourites = root.findViewById(R.id.favoritesRecyclerView);
        waitUntil("the favourites", () -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 3);
        idle();
        assertEquals(3, favourites.getAdapter().getItemCount());
    }

    /** Q3: an account without app ads gets no banner. */
    @Test
    public void noAdsWithoutAppAds() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        View root = intro(home).requireView();
        RecyclerView favourites = root.findViewById(R.id.favoritesRecyclerView);
        waitUntil("the favourites", () -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(root.findViewById(R.id.adView).getVisibility() != View.VISIBLE);
    }

    /** D3: a popular channel of no bouquet of the user gets the player's offer. */
    @Test
    public void popularChannelOutsideBouquets() {
        LiveStreamActivity live = pickPopular(signIn(NADIA, NADIA_PASSWORD), 1);
        waitForText(live, live.getString(R.string.stream_player_field_error_message_bouquet_addon_expired));
    }

    /** D3, D2: the channel of an expired add-on offers it again; bought again, it plays. */
    @Test
    public void expiredAddonChannelPlaysOnceBoughtAgain() throws Exception {
        LiveStreamActivity live = pickPopular(signIn(NADIA, NADIA_PASSWORD), 7);
        waitForText(live, live.getString(R.string.stream_player_field_error_message_bouquet_addon_expired));
        waitForText(live, live.getString(R.string.all_repurchase_btn_title)).performClick();
        assertEquals(MarketPlaceActivity.class.getName(), waitForStarted(live).getComponent().getClassName());

        // As the marketplace's bouquet screen buys it.
        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/marketplace/buy",
                "{\"id\":\"addon-docs\",\"itemType\":\"BOUQUET\",\"purchasePlan\":\"BUY_ONCE\"}");
        waitUntil("a segment of the stream", () -> server.requests().stream()
                .anyMatch(r -> r.getPath().startsWith("/live/channel-docs/") && r.getPath().contains(".ts?")));
    }

    /** The live screen as a pick of that row of the popular channels opens it. */
    private static LiveStreamActivity pickPopular(HomeActivity home, int position) {
        RecyclerView popular = intro(home).requireView().findViewById(R.id.popularRecyclerView);
        waitUntil("the popular channels", () -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 9);
        popular.scrollToPosition(position);
        waitFor("the picked row", () -> popular.findViewHolderForAdapterPosition(position)).itemView.performClick();
        return open(LiveStreamActivity.class, waitForStarted(home));
    }

    /** The live TV tab of the home screen (a page of the home screen's pager), once it shows. */
    private static IntroductionFragment intro(HomeActivity home) {
        return waitFor("the live TV tab", () -> fragment(home, IntroductionFragment.class));
    }
}
