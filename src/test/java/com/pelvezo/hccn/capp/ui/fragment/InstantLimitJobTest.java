/*
 * Robolectric tests of the instant-limit detail: its amounts and last statement, raising the limit
 * to the offered one, changing its six-digit password, reloading after a failed load, and the
 * password form's checks. One customer reaches the detail through the carousel's fourth card;
 * another registers and opens it straight from home. The server is reached through host.server,
 * both to set up failures and to check the stored limit and ilPassword. type() enters digits one
 * at a time so the form's checks run as they would on real typing.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CongratInstantLimitDialog;
import com.pelvezo.hccn.capp.ui.view.NameValueEditTextView;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** Instant-limit detail with its last statement, raising the limit, changing its password. */
@RunWith(RobolectricTestRunner.class)
public class InstantLimitJobTest {

    /**
     * The server is kept only inside host and reached as host.server.
     */
    private final AppHost host = new AppHost(BackendServer.start(0));

    @After
    public void stop() {
        host.server.stop();
    }

    /** Wang Wei on home (his pending contract confirmed beforehand), then the carousel's instant-limit card. */
    private void openWangWeiDetail() {
        host.server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
        host.home("android-wang-0001", "135790");
        ((ViewPager) host.view(R.id.contract_pager)).setCurrentItem(3);
        host.settle();
        host.click(R.id.btn_detail);
        host.waitFor("detail", () -> host.shown(InstantLimitDetailFragment.class) != null);
    }

    /** Zhao Lei registers on a new device; his only contract is the instant limit 3001 (no statement, not eligible). */
    private void registerZhaoLei() {
        host.register("android-zhao-0003", "440304199206157893", "13700137003", "135246");
    }

    /**
     * Clears the field, then adds one digit per setValue, so the field is checked after each
     * digit; idling the looper runs the UI updates this posts.
     */
    private void type(int field, String digits) {
        NameValueEditTextView view = (NameValueEditTextView) host.view(field);
        view.setValue("");
        for (char c : digits.toCharArray()) {
            view.setValue(view.getValue() + c);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Both new-password fields get the same value, so only the old password can be wrong.
     */
    private void changePassword(String oldPassword, String newPassword) {
        type(R.id.edt_old_password, oldPassword);
        type(R.id.edt_new_password, newPassword);
        type(R.id.edt_new_password_confirm, newPassword);
        host.click(R.id.btn_save_password);
    }

    @Test
    public void detailShowsLimitsAndTheLastStatement() {
        openWangWeiDetail();
        assertEquals("Instant limit 5000 yuan", host.text(R.id.txt_toolbar_title));
        // 5000 limit less 1800.00 debt leaves 3200.00 available.
        assertEquals("3200.00", host.text(R.id.txt_available_limit));
        assertEquals("Debt: 1800.00元", host.text(R.id.txt_debt));
        assertEquals("Increase limit to 8000 yuan", host.text(R.id.btn_increase_instant_limit));
        ExpandableLayout statement = (ExpandableLayout) host.view(R.id.expandable_layout);
        assertFalse(statement.isExpanded());
        host.click(R.id.layout_last_statemnt);
        assertTrue(statement.isExpanded());
        // describe() is searched for the statement amount that shows once the part is expanded.
        assertTrue(host.describe().contains("1420.00元"));
        assertTrue(host.server.requestLog().contains("POST /ac/getLastStatement 200"));
    }

    @Test
    public void increaseRaisesTheLimitToTheOfferedOne() {
        openWangWeiDetail();
        host.click(R.id.btn_increase_instant_limit);
        host.click(R.id.btn_yes);
        host.waitFor("congratulation", () -> host.shown(CongratInstantLimitDialog.class) != null);
        assertEquals("Your instant limit is now 8000 yuan.", host.text(R.id.txt_subtitle));
        host.click(R.id.btn_ok);
        host.waitFor("detail again", () -> "Instant limit 8000 yuan".equals(host.text(R.id.txt_toolbar_title)));
        // After the raise, 8000 less the same 1800.00 debt gives 6200.00.
        assertEquals("6200.00", host.text(R.id.txt_available_limit));
        assertNull(host.view(R.id.btn_increase_instant_limit));
        assertEquals(8000, host.server.contract(1004).get("currentLimit").getAsInt());
    }

    @Test
    public void changedPasswordIsTheOneThatCounts() {
        openWangWeiDetail();
        host.click(R.id.layout_change_password);
        // The first change sets 250913; the old 246813 is then refused, and 250913 is accepted,
        // leaving 370482 stored.
        changePassword("246813", "250913");
        host.waitFor("success", () -> "Your instant limit password has been changed.".equals(host.text(R.id.txt_message)));
        host.click(R.id.btn_ok);
        host.waitFor("detail", () -> host.shown(InstantLimitDetailFragment.class) != null);
        host.click(R.id.layout_change_password);
        changePassword("246813", "370482");
        host.waitFor("old password wrong", () -> "The current password is not correct.".equals(host.text(R.id.txt_error)));
        changePassword("250913", "370482");
        host.waitFor("success", () -> host.text(R.id.txt_message) != null);
        assertEquals("370482", host.server.contract(1004).get("ilPassword").getAsString());
    }

    @Test
    public void failedDetailLoadOffersReloadAndNoStatementHidesThatPart() {
        registerZhaoLei();
        // With another owner on contract 3001 the detail load fails and offers a reload; putting
        // the owner back lets the reload succeed.
        host.server.contract(3001).addProperty("owner", "nobody");
        host.click(R.id.btn_detail);
        host.waitFor("reload", () -> host.view(R.id.btn_refresh_data) != null);
        assertNull(host.view(R.id.txt_debt));
        host.server.contract(3001).addProperty("owner", "440304199206157893");
        host.click(R.id.btn_refresh_data);
        host.waitFor("detail", () -> "2500.00".equals(host.text(R.id.txt_available_limit)));
        assertNull(host.view(R.id.btn_refresh_data));
        // Neither the last-statement row nor the increase button is shown for this contract.
        assertNull(host.view(R.id.layout_last_statemnt));
        assertNull(host.view(R.id.btn_increase_instant_limit));
    }

    @Test
    public void passwordFormRefusesWeakOrUnequalPasswords() {
        registerZhaoLei();
        host.click(R.id.btn_detail);
        host.waitFor("detail", () -> host.view(R.id.layout_change_password) != null);
        host.click(R.id.layout_change_password);
        String rule = "Use 6 digits, not all the same and not in a rising or falling row.";
        type(R.id.edt_old_password, "024680");
        // 777777 is all the same digit, 456789 is a rising row and 91735 has only five digits;
        // each shows the rule.
        type(R.id.edt_new_password, "777777");
        assertEquals(rule, host.text(R.id.txt_error));
        type(R.id.edt_new_password, "456789");
        assertEquals(rule, host.text(R.id.txt_error));
        type(R.id.edt_new_password, "91735");
        assertEquals(rule, host.text(R.id.txt_error));
        type(R.id.edt_new_password, "917350");
        // 917350 and 917351 differ, so the match error shows, and the save button stays off until
        // the new password is changed to 917351.
        type(R.id.edt_new_password_confirm, "917351");
        assertEquals("The new passwords do not match.", host.text(R.id.txt_error));
        NameValueEditTextView confirm = (NameValueEditTextView) host.view(R.id.edt_new_password_confirm);
        assertFalse(confirm.isValidated() || host.view(R.id.btn_save_password).isEnabled());
        type(R.id.edt_new_password, "917351");
        assertTrue(confirm.isValidated() && host.view(R.id.btn_save_password).isEnabled());
        assertNull(host.view(R.id.txt_error));
        host.click(R.id.btn_save_password);
        host.waitFor("success", () -> host.text(R.id.txt_message) != null);
        assertEquals("917351", host.server.contract(3001).get("ilPassword").getAsString());
    }
}
