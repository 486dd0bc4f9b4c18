/*
 * Robolectric tests that drive the app through AppHost against a BackendServer and check the
 * contract detail screen: the loan facts, documents opened as PDFs in an outside viewer, the
 * insurance and flexible-package terms, and uploading the repayment receipt from the camera or the
 * gallery. Each test reaches home with home(), opens a carousel card with detail(), then checks
 * the views together with the server's request log and its stored JSON. Server data is edited
 * directly before or during a test to set up each case. pdf() reads back what the viewer was
 * given, and count() tells how often an endpoint was called.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.InsuranceDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.ProgressUploadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Contract detail with its documents, insurance and flexible package, and the repayment receipt. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailJobTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server and
     * host; stop() ends that server after the test.
     */
    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);

    /**
     * Runs after the field initialisers and before any test step, so contract 1005's data is
     * already changed when the app first asks for it in home().
     */
    @Before
    public void wangHasNothingToConfirm() {
        server.contract(1005).getAsJsonObject("confirmation").addProperty("state", "CONFIRMED");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void detailShowsLoansAndOpensDocumentsAsPdf() throws Exception {
        // Registers an app for viewing application/pdf; the second test leaves this out and gets a
        // message instead of a started viewer.
        host.installApp(Intent.ACTION_VIEW, "application/pdf");
        home();
        detail(0, "CL0000001001");
        // Each text is also the assertion message, so a failure names the text that was missing.
        for (String shown : new String[]{"Debt: 4164.00 yuan", "4 paid, 8 left", "Cash loan", "Included", "Not purchased"}) {
            assertNotNull(shown, host.find(shown));
        }
        // the receipt uploaded before comes from the server
        assertEquals("Receipt uploaded", host.text(R.id.txt_upload));
        // The existing receipt is loaded by its imageId, 501; the upload test removes "images" so
        // that it starts with none.
        assertEquals("501", server.lastParams("ac/getContractImageFile").get("imageId"));

        host.clickText("Documents");
        host.clickText("Loan agreement");
        // pdf() takes the started intent off the queue, so the second tap has to start a new one;
        // the count below shows that it opened without a second download.
        assertTrue(pdf().contains("CL0000001001: Loan agreement"));
        host.clickText("Loan agreement");
        assertTrue(pdf().contains("Loan agreement"));
        assertEquals("downloaded once", 1, count("GET /ac/getDocumentFile"));

        host.click(R.id.btn_insurance_notice);
        host.clickText("Read the terms");
        assertTrue(pdf().contains("Insurance notice"));

        // Back to home, then the second carousel card.
        host.activity().onBackPressed();
        detail(1, "PL0000001002");
        for (String shown : new String[]{"Goods loan", "Electronics", "LED TV", "Hisense", "55E3F", "Purchased"}) {
            assertNotNull(shown, host.find(shown));
        }
        host.click(R.id.btn_flexible_package);
        host.clickText("Read the terms");
        // The flexible-package terms are requested with type TAC, and the bytes read back begin
        // with the PDF header.
        assertEquals("TAC", server.lastParams("ac/getDocumentFile").get("type"));
        assertTrue(pdf().startsWith("%PDF"));

        host.click(R.id.btn_history);
        host.waitFor("history", () -> host.find("Payments of contract PL0000001002") != null);
    }

    @Test
    public void withoutPdfViewerOrServiceTheAppSaysSo() {
        // No PDF viewer is installed in this test, so nothing resolves the view intent.
        home();
        detail(1, "PL0000001002");
        host.clickText("Documents");
        host.clickText("Loan agreement");
        host.waitFor("no viewer", () -> host.find("No app can open this document. Please install a PDF viewer.") != null);
        assertNotNull(host.find("No app can open this document. Please install a PDF viewer."));
        // A null next activity shows that no viewer was started.
        assertNull(shadowOf(host.activity()).getNextStartedActivity());
        host.click(R.id.btn_ok);

        // insurance not bought: its information has no button to the terms
        host.click(R.id.btn_insurance_notice);
        assertNotNull(host.shown(InsuranceDialog.class));
        // No OK button means the insurance dialog offers nothing to tap through.
        assertNull(host.view(R.id.btn_ok));
    }

    @Test
    public void receiptPictureFromCameraOrGalleryUploadsAndLoadsBack() throws Exception {
        // With "images" removed, contract 1001 starts without a receipt, so the first upload
        // becomes stored image 1.
        server.contract(1001).remove("images");
        host.installApp(MediaStore.ACTION_IMAGE_CAPTURE, null);
        home();
        List<Fragment> progress = new ArrayList<>();
        // The callback records every ProgressUploadDialog that is attached, child managers
        // included because of the true flag, so progress.size() counts the uploads that started;
        // it is registered before detail() so none is missed.
        host.activity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
                        if (f instanceof ProgressUploadDialog) {
                            progress.add(f);
                        }
                    }
                }, true);
        detail(0, "CL0000001001");
        assertEquals("Upload the receipt", host.text(R.id.txt_upload));

        // the photo is taken, then the camera is left without one
        takePicture();
        // A cancelled answer with no data leaves the label as it was and sends no upload.
        host.answer(Activity.RESULT_CANCELED, null);
        assertEquals("Upload the receipt", host.text(R.id.txt_upload));
        assertEquals(0, count("POST /ac/uploadImage"));

        // The camera intent carries EXTRA_OUTPUT, the Uri where the app expects the photo; the
        // test writes a 40x30 PNG there, as a camera would, before answering RESULT_OK.
        Intent camera = takePicture();
        try (OutputStream out = host.activity().getContentResolver()
                .openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture(0xFF3366CC).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.answer(Activity.RESULT_OK, null);
        assertUploaded(1, progress);

        host.click(R.id.btn_upload);
        host.click(R.id.btn_choose_picture);
        File file = new File(host.activity().getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(0xFFCC6633).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery is asked with ACTION_GET_CONTENT, and the answer returns a file Uri in the
        // app's cache directory.
        assertEquals(Intent.ACTION_GET_CONTENT, host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file))).getAction());
        assertUploaded(2, progress);

        // the upload ends while the screen is paused: its progress dialog goes when the screen resumes
        host.click(R.id.btn_upload);
        host.click(R.id.btn_choose_picture);
        // Holding the server object's monitor keeps the answer back until the third progress
        // dialog is attached and the screen is paused, so the upload can only finish while paused.
        synchronized (server) {                                                     // holds the server's answer
            host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            host.waitFor("progress", () -> progress.size() == 3);
            host.controller.pause();
        }
        // Once the monitor is released the upload completes; settle() lets its callbacks run
        // before resume() brings the screen back.
        host.waitFor("upload", () -> count("POST /ac/uploadImage") == 3);
        host.settle();
        host.controller.resume();
        assertUploaded(3, progress);
    }

    /**
     * Brings the app to home for the test customer and grants the storage and camera permissions
     * that the receipt tests use.
     */
    private void home() {
        host.home("android-wang-0001", "135790", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * settle() after the page change and after the detail opens lets the UI finish before the next
     * lookup; for example, detail(1, "PL0000001002") opens the second card and waits for "Contract
     * PL0000001002".
     */
    private void detail(int page, String contractNo) {
        host.waitFor("contracts", () -> host.view(R.id.contract_pager) != null);
        ((ViewPager) host.view(R.id.contract_pager)).setCurrentItem(page);
        host.settle();
        host.click(R.id.btn_detail);
        host.waitFor("detail", () -> host.find("Contract " + contractNo) != null);
        host.settle();
    }

    private Intent takePicture() {
        host.click(R.id.btn_upload);
        host.click(R.id.btn_take_picture);
        // peek leaves the camera intent queued and returns it, so its EXTRA_OUTPUT Uri can be
        // written.
        return shadowOf(host.activity()).peekNextStartedActivityForResult().intent;
    }

    /**
     * A solid-colour bitmap; the camera and the gallery use different colours so the two pictures
     * differ.
     */
    private static Bitmap picture(int colour) {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        return picture;
    }

    /** The upload ran with its progress dialog, the server keeps the picture and the screen shows it back. */
    private void assertUploaded(int images, List<Fragment> progress) {
        host.waitFor("upload", () -> count("POST /ac/uploadImage") == images);
        host.settle();
        JsonArray stored = server.contract(1001).getAsJsonArray("images");
        assertEquals(images, stored.size());
        // Every upload is stored under the same name, and index images - 1 is the newest; on the
        // second upload that is stored.get(1).
        assertEquals("CappImage1001.jpg", stored.get(images - 1).getAsJsonObject().get("name").getAsString());
        assertEquals(images, progress.size());
        // The newest progress dialog counts as gone when it is being removed or is no longer
        // added.
        assertTrue(progress.get(images - 1).isRemoving() || !progress.get(images - 1).isAdded());
        assertEquals("Receipt uploaded", host.text(R.id.txt_upload));
        // The screen loads the newest image back by the imageId the server gave it.
        assertEquals(stored.get(images - 1).getAsJsonObject().get("imageId").getAsString(),
                server.lastParams("ac/getContractImageFile").get("imageId"));
        assertNotNull(((ImageView) host.view(R.id.img_invoice)).getDrawable());
    }

    /** The document the viewer was asked to open, read through the app's FileProvider. */
    private String pdf() throws Exception {
        host.waitFor("PDF viewer", () -> shadowOf(host.activity()).peekNextStartedActivity() != null);
        Intent view = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The document is read through the app's FileProvider authority and not through a file
        // path.
        assertEquals("com.peldelia.app.provider", view.getData().getAuthority());
        try (InputStream in = host.activity().getContentResolver().openInputStream(view.getData())) {
            // ISO_8859_1 maps each byte to one char, so the binary PDF bytes survive for contains
            // and startsWith.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Matches log entries by prefix, so "POST /ac/uploadImage" counts entries whatever status
     * follows it.
     */
    private int count(String request) {
        return (int) server.requestLog().stream().filter(r -> r.startsWith(request)).count();
    }
}
