/*
 * Checks the payment-history screens reached from a loan card on the home page and from an
 * instant-limit detail. Each test seeds data on a BackendServer and drives the app through an
 * AppHost. It then waits with history until the title of the right contract shows and the progress
 * view is gone, and only then asserts pages, rows or dialogs. swipe and details are small helpers
 * that move the contract pager and open a row's detail dialog.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.ExtraPaymentInstantLimitDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.PurchaseInstantLimitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Payment history of loans and instant limits. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryJobTest {

    /**
     * A new instance is made for every test, so each test starts from freshly seeded server data.
     */
    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @Before
    public void wangHasNothingToConfirm() {
        // @Before runs before every test, so each one sees contract 1005 with its confirmation
        // state set to CONFIRMED.
        server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loanHistoryFromHomeCardIsPagedAndFollowsTheSwipedContract() {
        // Adds three unpaid repayments to contract 1001. The month is joined after a literal "0",
        // so this only forms valid dates for months 1 to 9.
        for (int month = 1; month <= 3; month++) {
            JsonObject later = new JsonObject();
            later.addProperty("amountDue", 520.50);
            later.addProperty("amountPaid", 0);
            later.addProperty("date", "2027-0" + month + "-11 00:00:00.000");
            later.addProperty("status", "NOT_PAID");
            server.contract(1001).getAsJsonArray("repayments").add(later);
        }
        host.home("android-wang-0001", "135790");
        host.click(R.id.btn_payments);
        history("CL0000001001");
        // 8 repayments: pages of 5 and 3
        ViewPager pages = (ViewPager) host.view(R.id.pager_payments_detail);
        // The 5 seeded repayments plus the 3 added ones give 8 rows, which the pager splits into 2
        // pages.
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(host.find("Early repayment"));
        // Passing false jumps to the page without animation, and settle lets the arrows update
        // before they are read.
        pages.setCurrentItem(1, false);
        host.settle();
        // On the last page only the up arrow shows; the down arrow is INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, host.activity().findViewById(R.id.img_arrow_up).getVisibility());
        assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.img_arrow_down).getVisibility());

        // Selecting the second contract makes the history reload for it, which the contractId sent
        // to getRepayments confirms.
        swipe(1);
        history("PL0000001002");
        assertEquals("1002", server.lastParams("ac/getRepayments").get("contractId"));
        assertEquals(1, ((ViewPager) host.view(R.id.pager_payments_detail)).getAdapter().getCount());

        // the new contract has no repayments yet
        swipe(4);
        // With no repayments, the empty view replaces the pager entirely.
        host.waitFor("empty history", () -> host.view(R.id.empty) != null);
        assertNull(host.view(R.id.pager_payments_detail));
    }

    @Test
    public void instantLimitTabsFilterTransactionsAndRowsOpenTheirDialogs() {
        host.home("android-wang-0001", "135790");
        ((ViewPager) host.view(R.id.contract_pager)).setCurrentItem(3);
        host.settle();
        host.click(R.id.btn_detail);
        host.waitFor("instant limit detail", () -> host.view(R.id.layout_payment_history) != null);
        host.click(R.id.layout_payment_history);
        history("IL0000001004");
        assertNotNull(host.find("Extra payment 202.00"));
        // A repayment that is not due yet is left out even under the All tab.
        assertNull("not due yet", host.find("Not paid 300.00"));

        host.clickText("Purchases");
        assertNotNull(host.find("Purchase 899.00"));
        // The Purchases tab shows only purchases, so the repayment row is gone.
        assertNull(host.find("Repayment 300.00"));
        details("Purchase 899.00");
        assertNotNull(host.shown(PurchaseInstantLimitDialog.class));
        assertNotNull(host.find("Demo Store 1"));
        host.clickText("OK");

        host.clickText("Paid");
        assertNotNull(host.find("Repayment 300.00"));
        assertNull(host.find("Purchase 899.00"));
        // The Paid tab lists the on-time repayment but neither purchases nor the paid-late row.
        assertNull(host.find("Paid late 300.00"));

        host.clickText("All");
        details("Extra payment 202.00");
        assertNotNull(host.shown(ExtraPaymentInstantLimitDialog.class));
        // The row total of 202.00 is the 200.00 payment plus the 2.00 fee shown in the dialog.
        assertNotNull(host.find("Extra payment: 200.00 yuan"));
        assertNotNull(host.find("Extra payment fee: 2.00 yuan"));
    }

    /**
     * Waits for both the title and the disappearance of the progress view, so row assertions don't
     * run against a list that is still loading.
     */
    private void history(String contractNo) {
        host.waitFor("history of " + contractNo, () -> host.find("Payments of contract " + contractNo) != null
                && host.view(R.id.history_progress) == null);
    }

    /**
     * Sets the home contract pager to the given index and lets the UI settle.
     */
    private void swipe(int contract) {
        ((ViewPager) host.view(R.id.pager)).setCurrentItem(contract);
        host.settle();
    }

    /** Taps the Details button of the row that shows the text. */
    private void details(String row) {
        // Climbs from the text view through its parents until one contains the Details button. If
        // no ancestor has it, the loop ends in an exception rather than a click.
        View v = host.find(row);
        while (v.findViewById(R.id.btn_repayment_detail) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.btn_repayment_detail).performClick();
        host.settle();
    }
}
