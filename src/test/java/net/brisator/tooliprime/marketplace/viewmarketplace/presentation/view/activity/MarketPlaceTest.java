package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * F1: the marketplace as the main menu opens it (MarketPlaceActivity.start) and as the player opens it with a
 * channel's name (startWithBouquetsQuery): the bouquet add-ons on sale, searched by name or
 * channel.
 */
@Config(qualifiers = "h800dp")
public class MarketPlaceTest extends ProgramTest {

    /** The marketplace as the main menu's "Marketplace" row starts it (MarketPlaceActivity.start). */
    public static MarketPlaceActivity openMarket(Activity from) {
        MarketPlaceActivity.Companion.start(from);
        return open(MarketPlaceActivity.class, waitForStarted(from));
    }

    @Test
    public void listsAndSearchesTheBouquets() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        MarketPlaceActivity market = openMarket(home);

        waitForText(market, "Sports Plus");
        waitForText(market, "Documentaries");
        waitForText(market, "Cinema");

        // A channel's name finds the bouquets that hold it.
        ((EditText) market.findViewById(R.id.etSearch)).setText("motor");
        waitUntil("the search result", () -> findText(market.getWindow().getDecorView(), "Cinema") == null);
        waitForText(market, "Sports Plus");
        assertNull(findText(market.getWindow().getDecorView(), "Documentaries"));
    }

    @Test
    public void thePlayerOpensItWithAChannelsName() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        MarketPlaceActivity.Companion.startWithBouquetsQuery(home, "Planet Docs");
        MarketPlaceActivity market = open(MarketPlaceActivity.class, waitForStarted(home));

        waitForText(market, "Documentaries");
        assertNull(findText(market.getWindow().getDecorView(), "Sports Plus"));
    }

    @Test
    public void aQueryThatFindsNothingListsEveryBouquet() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        MarketPlaceActivity.Companion.startWithBouquetsQuery(home, "Weather Now");
        MarketPlaceActivity market = open(MarketPlaceActivity.class, waitForStarted(home));

        waitForText(market, "Sports Plus");
        waitForText(market, "Cinema");
    }
}
