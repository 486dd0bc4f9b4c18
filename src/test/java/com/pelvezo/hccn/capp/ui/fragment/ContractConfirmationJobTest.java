/*
 * Robolectric tests of confirming a contract after login. The documents must be ticked, then the
 * PIN typed, then the SMS code entered in the code box, and state() reads the server's
 * confirmation state back. pinAndSms waits for the keypad, types 135790, and waits until the SMS
 * dialog shows and the server holds a code for WANG_PHONE. The third test reaches the error paths:
 * once through a contract that opens on login, and once through a deep link built from
 * Navigator.URI_SCHEME and the confirmation tag.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCDocumentsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCSmsDialog;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.navigation.config.NavigationConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** A contract that getContracts names is confirmed with documents, PIN and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ContractConfirmationJobTest {

    /**
     * The number lastSmsCode reads the contract codes by.
     */
    private static final String WANG_PHONE = "13800138001";

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pendingContractIsConfirmedWithDocumentsPinAndSmsCode() {
        host.home("android-wang-0001", "135790");
        // The documents dialog opens after home without any click, so the test waits for its text.
        host.waitFor("documents", () -> host.find("Terms and conditions") != null);
        assertNotNull(host.find("CL0000001005"));
        assertNotNull(host.find("Loan amount: 10000 yuan"));
        // layout_confirm must be ticked before btn_confirm goes on. The second test shows the
        // refusal without the tick.
        host.click(R.id.layout_confirm);
        host.click(R.id.btn_confirm);
        pinAndSms();
        host.codeBox(server.lastSmsCode(WANG_PHONE));
        host.waitFor("code accepted", () -> host.view(R.id.btn_confirm) != null);
        // Once btn_confirm appears, the code has been accepted and the server already holds the
        // contract as CONFIRMED.
        assertEquals("CONFIRMED", state());

        // btn_confirm is clicked twice here: first into the congratulation dialog, then out of it
        // to home, where neither the documents dialog nor the confirmation screen remains.
        host.click(R.id.btn_confirm);
        assertNotNull(host.shown(CCCongratulationDialog.class));
        assertNotNull(host.find("Contract CL0000001005 has been confirmed."));
        host.click(R.id.btn_confirm);
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null && host.shown(CCDocumentsDialog.class) == null);
        assertNull(host.shown(ContractConfirmationFragment.class));
    }

    @Test
    public void untickedDocumentsAndWrongCodeAreRefusedAndANewCodeCanBeSent() {
        host.home("android-wang-0001", "135790");
        host.waitFor("documents", () -> host.find("Terms and conditions") != null);
        host.click(R.id.btn_confirm);
        // Without the tick the message shows and no keypad appears.
        assertNotNull(host.find("Please read and tick the documents first."));
        assertNull(host.view(R.id.btn_key_0));

        host.click(R.id.layout_confirm);
        host.click(R.id.btn_confirm);
        pinAndSms();
        // the code runs out after 180 s; a new one is sent
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertNotNull(host.find("The SMS code has expired. Send a new one."));
        host.click(R.id.btn_resend);
        // Waits until exactly two sendSMSCode requests are logged, the first code and the resend.
        // After settle the resend button is gone.
        host.waitFor("second code", () -> server.requestLog().stream().filter(r -> r.startsWith("POST /ac/sendSMSCode")).count() == 2);
        host.settle();
        assertNull(host.view(R.id.btn_resend));

        String code = server.lastSmsCode(WANG_PHONE);
        // Builds a wrong code by raising the fourth digit by one modulo 10. A code ending in 7
        // becomes one ending in 8, and one ending in 9 becomes one ending in 0.
        char right = code.charAt(3);
        host.codeBox(code.substring(0, 3) + (char) ('0' + (right - '0' + 1) % 10));
        host.waitFor("refused", () -> host.find("The SMS code is not correct.") != null);
        assertNull(host.view(R.id.btn_confirm));
        assertEquals("PENDING", state());

        // \b removes the wrong last digit and right puts the correct one back, so only one
        // character is retyped.
        host.type("\b" + right);
        host.waitFor("code accepted", () -> host.view(R.id.btn_confirm) != null);
        assertEquals("CONFIRMED", state());
    }

    @Test
    public void expiredOrAlreadyConfirmedContractShowsItsError() {
        // Li Na's CL0000002001 ran out yesterday
        host.home("android-li-0002", "802468");
        host.waitFor("expired", () -> host.find("The time to confirm this contract has run out.") != null);
        host.clickText("Go to home page");
        assertNotNull(host.shown(HomePageFragment.class));
        assertNull(host.shown(CCDocumentsDialog.class));

        // a link to her paid-off contract, confirmed long ago
        host.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(Navigator.URI_SCHEME + "://"
                + NavigationConfig.TAG_CONTRACT_CONFIRMATION + "/PL0000002002")));
        host.waitFor("already confirmed", () -> host.find("This contract has already been confirmed.") != null);
        assertNull(host.shown(CCDocumentsDialog.class));
    }

    private void pinAndSms() {
        host.waitFor("PIN", () -> host.view(R.id.btn_key_0) != null);
        host.keys("135790");
        host.waitFor("SMS code", () -> host.shown(CCSmsDialog.class) != null && server.lastSmsCode(WANG_PHONE) != null);
        // settle lets the SMS dialog finish showing before the code box is typed into.
        host.settle();
    }

    private String state() {
        // server.contract(1005) is the contract these tests confirm. Its confirmation state stays
        // PENDING until a correct code arrives.
        return server.contract(1005).getAsJsonObject("confirmation").get("state").getAsString();
    }
}
