/*
 * Robolectric tests of the home screen after login: the toolbar greeting, the unread badge
 * following the server's count as tabs change, the call dialog that dials the support number, the
 * contract carousel with each page's icon, colour and panel text, the repayment total, and the
 * home of a customer without contracts. Server JSON is edited between steps to change what the
 * next request returns. select() turns the carousel page and settles, and assertPage() checks one
 * page through it.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallMessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The tab holder and the contract list on the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tabHolderGreetsCountsUnreadCallsSupportAndSwitchesTabs() {
        // The confirmation is set before home(), so the app reads the confirmed state on its first
        // request.
        server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
        host.home("android-wang-0001", "135790");
        assertTrue(host.text(R.id.toolbar_title).endsWith(", Wang Wei"));
        // The badge starts at 5 unread; one more read message makes it 4, and all of them read
        // removes the badge view.
        assertEquals("5", host.text(R.id.txt_inbox_count));

        host.click(R.id.btn_call);
        assertNotNull(host.shown(CallMessageDialog.class));
        host.clickText("Call");
        Intent dial = shadowOf(host.activity()).getNextStartedActivity();
        // The call button opens the dialer with ACTION_DIAL and a tel: Uri; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        // messages read elsewhere: the badge follows the server's count on the next tab, none hides it
        JsonArray messages = server.customer("110101199003071233").getAsJsonArray("messages");
        messages.get(1).getAsJsonObject().addProperty("read", true);
        host.clickText("Profile");
        assertNotNull(host.shown(PersonalInfoFragment.class));
        assertEquals("4", host.text(R.id.txt_inbox_count));
        messages.forEach(m -> m.getAsJsonObject().addProperty("read", true));
        host.clickText("Contact");
        assertNotNull(host.shown(ContactInfoFragment.class));
        assertNull(host.view(R.id.txt_inbox_count));
        host.clickText("Settings");
        assertNotNull(host.shown(SettingsFragment.class));
        host.clickText("Home");
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
    }

    @Test
    public void carouselShowsEachContractWithColourPanelAndTotal() {
        server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
        host.home("android-wang-0001", "135790");
        // 520.50 + 330.00 + 325.50 + 300.00 of the running contracts
        assertEquals("1476.", host.text(R.id.txt_repayment));
        // The decimals sit in their own view, so 1476.00 shows as "1476." followed by "00".
        assertEquals("00", host.text(R.id.text_repayment_decimal));
        // Pages 0 to 3 are contracts with their own icon, colour and panel text; page 4 is the
        // "New contract" card.
        assertPage(0, R.drawable.ic_ok, R.color.red, "in 12 days");
        assertPage(1, R.drawable.ic_due_date, R.color.blue, "10 left");
        assertPage(2, R.drawable.ic_overdue, R.color.orange, "Overdue");
        assertPage(3, R.drawable.ic_ok, R.color.red, "Increase limit to 8000 yuan");
        select(4);
        assertNotNull(host.find("New contract"));

        // a tap on the selected instant-limit card opens its own detail screen, after a collection too
        select(3);
        System.gc();
        // The tap goes to wrapper_selected inside the page view tagged item_3, not to btn_detail.
        host.view(R.id.contract_pager).findViewWithTag("item_3").findViewById(R.id.wrapper_selected).performClick();
        host.waitFor("instant limit detail", () -> host.shown(InstantLimitDetailFragment.class) != null);
    }

    /** A loan whose paid terms the server leaves out counts none paid. */
    @Test
    public void loanWithoutPaidTermsCountsNonePaid() {
        server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
        // Without paidTerms the card shows the home_terms_paid string filled with "0".
        server.contract(1001).remove("paidTerms");
        host.home("android-wang-0001", "135790");
        assertNotNull(host.find(host.activity().getString(R.string.home_terms_paid, "0")));
    }

    @Test
    public void customerWithoutContractsSeesEmptyHome() {
        // A different customer with no contracts gets the empty message and no carousel at all.
        host.home("android-sun-0006", "147036");
        assertNotNull(host.find("You have no contracts yet."));
        assertNull(host.view(R.id.contract_pager));
    }

    private void select(int page) {
        ((ViewPager) host.view(R.id.contract_pager)).setCurrentItem(page);
        // settle() lets the page change finish before that page's views are looked up.
        host.settle();
    }

    private void assertPage(int page, int icon, int colour, String panelText) {
        select(page);
        ImageView status = (ImageView) host.view(R.id.img_status);
        // The icon is compared by the resource it was created from, and the colour as the int
        // resolved through ContextCompat.
        assertEquals(icon, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(host.activity(), colour),
                ((TextView) host.view(R.id.txt_repayment)).getCurrentTextColor());
        assertNotNull("page " + page + ": " + panelText, host.find(panelText));
    }
}
