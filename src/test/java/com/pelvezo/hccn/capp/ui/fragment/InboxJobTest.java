/*
 * Robolectric tests of the inbox: the first page of 10 rows, loading page 2 with a footer row
 * while it loads, unread dots, swipe-to-delete with its server errors, and reading a message whose
 * links the app handles itself. The server's message JSON for one customer is read and edited
 * through message() to set up each case and to check what the app changed. Rows are reached
 * through row(), which scrolls the RecyclerView and idles the looper so the holder is bound. Links
 * are followed by calling the WebView's client directly and handing the resulting intent back to
 * the activity.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** The inbox list (paging, unread dot, delete) and reading a message with its links. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {

    /**
     * Key of the customer record whose messages these tests read and change.
     */
    private static final String WANG = "110101199003071233";

    private final BackendServer mServer = BackendServer.start(0);
    private final AppHost mHost = new AppHost(mServer);

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void inboxPagesShowsUnreadAndDeletes() {
        openInbox();
        // The first page holds 10 rows.
        assertEquals(10, adapter().getItemCount());
        assertEquals("Please confirm your new contract", text(0, R.id.txt_subject));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.img_red_dot).getVisibility());   // 9002 unread
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.img_red_dot).getVisibility()); // 9004 read
        assertFalse(row(0).isSwipeEnabled());                                                // 9001 may not be deleted
        assertTrue(row(1).isSwipeEnabled());

        List<Integer> counts = new ArrayList<>();
        // The observer records the item count on each full change, so seeing 11 shows that a
        // footer row was added while page 2 loaded; 13 is 10 plus 3 from page 2.
        adapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter().getItemCount());
            }
        });
        // A long scroll reaches the end of the list, which starts loading the next page.
        list().scrollBy(0, 10000);
        mHost.waitFor("page 2", () -> adapter().getItemCount() == 13);
        assertTrue("footer spinner while page 2 loads", counts.contains(11));
        assertEquals("2", mServer.lastParams("ac/getMessages").get("currentPage"));

        // Position 12 is the last row after paging.
        delete(12);                                                                          // 9013
        mHost.waitFor("row removed", () -> adapter().getItemCount() == 12);
        assertTrue(message(9013).get("deleted").getAsBoolean());
    }

    @Test
    public void inboxErrorsAndRefillAfterDelete() {
        JsonObject wang = mServer.customer(WANG);
        // The messages array is kept aside so it can be put back after the error view has shown.
        JsonElement messages = wang.remove("messages");
        wang.addProperty("messages", "broken");                                              // the server fails (500)
        openInbox();
        mHost.waitFor("error view", () -> mHost.view(R.id.view_error) != null);
        wang.add("messages", messages);
        mHost.click(R.id.btn_refresh_data);
        // After the retry the list may be new, so the wait checks that it exists before reading
        // its adapter.
        mHost.waitFor("list after retry", () -> list() != null && adapter().getItemCount() == 10);

        // Deleted meanwhile on another device (426): the row goes as if deleted here, and the
        // list refills from page 1 again, with the message that moved up onto it.
        message(9003).addProperty("deleted", true);
        delete(2);
        // More than 9 rows after one removal shows that the list was refilled.
        mHost.waitFor("refill", () -> adapter().getItemCount() > 9);
        assertEquals("1", mServer.lastParams("ac/getMessages").get("currentPage"));
        // After the refill, position 9 holds the message that moved up from the next page.
        assertEquals("Security tip", text(9, R.id.txt_subject));                            // 9011
        // The message already deleted elsewhere gives no delete error.
        assertNull(mHost.find(mHost.activity().getString(R.string.inbox_error_msg_delete)));

        message(9004).addProperty("canDelete", false);                                      // the server refuses
        delete(2);
        mHost.waitFor("delete error", () -> mHost.find(mHost.activity().getString(R.string.inbox_error_msg_delete)) != null);
        mHost.click(R.id.btn_ok);
        // The refused row stays in place with its spinner hidden.
        assertEquals("New app version", text(2, R.id.txt_subject));
        assertEquals(View.GONE, row(2).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void readMessageMarksReadAndFollowsLinks() {
        openInbox();
        // mUnreadBefore was read from the home badge by openInbox() before the inbox opened.
        assertEquals("5", mUnreadBefore);
        row(1).getSurfaceView().performClick();                                              // 9002
        mHost.waitFor("detail", () -> mHost.shown(InboxDetailFragment.class) != null && html() != null);
        assertTrue(html().contains("Repayment due soon"));
        // Marking as read happens on the server, so the test waits for the stored flag.
        mHost.waitFor("marked read", () -> message(9002).has("read") && message(9002).get("read").getAsBoolean());

        // The link resolves to MainActivity, so it is one of the app's own links; deliver() hands
        // it to the running activity.
        Intent link = tap(link(html()));
        assertEquals(MainActivity.class.getName(),
                mHost.activity().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        mHost.deliver(link);
        mHost.waitFor("contract detail", () -> mHost.shown(ContractDetailFragment.class) != null);
        assertEquals("1002", mServer.lastParams("ac/getContractDetail").get("contractId"));

        mHost.activity().onBackPressed();
        mHost.settle();
        // A link with an unknown host leaves the message open and logs "Invalid URI not handled"
        // under the tag Capp.
        mHost.deliver(tap("capp://NOWHERE/1"));                                             // a link the app does not know
        assertNotNull(mHost.shown(InboxDetailFragment.class));
        assertTrue(ShadowLog.getLogsForTag("Capp").stream().anyMatch(l -> l.msg.equals("Invalid URI not handled")));

        mHost.activity().onBackPressed();
        mHost.settle();
        // After reading, row 1 has its red dot hidden.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.img_red_dot).getVisibility());
        row(0).getSurfaceView().performClick();                                              // 9001, a confirmation
        mHost.waitFor("detail", () -> html() != null && html().contains("CL0000001005"));
        mHost.deliver(tap(link(html())));
        mHost.waitFor("confirmation", () -> mHost.shown(ContractConfirmationFragment.class) != null);
        // Opening the confirmation through its link does not mark message 9001 as read.
        assertFalse(message(9001).get("read").getAsBoolean());                              // not marked read

        mHost.activity().onBackPressed();
        mHost.activity().onBackPressed();
        // Three backs lead out of the confirmation, the message and the inbox to home, where the
        // badge is 4: 5 before, less message 9002.
        mHost.activity().onBackPressed();
        mHost.settle();
        mHost.waitFor("home", () -> "4".equals(mHost.text(R.id.txt_inbox_count)));
    }

    /**
     * Set by openInbox(); read only by the message-reading test.
     */
    private String mUnreadBefore;

    private void openInbox() {
        mHost.home("android-wang-0001", "135790");
        mUnreadBefore = mHost.text(R.id.txt_inbox_count);
        mHost.click(R.id.btn_inbox);
        mHost.waitFor("inbox", () -> mHost.shown(InboxListFragment.class) != null);
        mHost.settle();
    }

    private RecyclerView list() {
        return (RecyclerView) mHost.view(R.id.rv_inbox_list);
    }

    private RecyclerView.Adapter adapter() {
        return list().getAdapter();
    }

    private SwipeLayout row(int position) {
        list().scrollToPosition(position);
        // Idling the main looper lets the scroll lay out the holder; if the row is not bound,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (SwipeLayout) list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((android.widget.TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Swipes the row open and taps its delete button. */
    private void delete(int position) {
        SwipeLayout row = row(position);
        // open(false) opens the swipe without animation, so the delete button can be clicked at
        // once.
        row.open(false);
        row.findViewById(R.id.btn_delete).performClick();
        mHost.settle();
    }

    /**
     * Linear search over the stored messages; returns null for an unknown id, so callers that call
     * get on the result would throw.
     */
    private JsonObject message(long id) {
        for (JsonElement m : mServer.customer(WANG).getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("messageId").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Null until the WebView has received loadDataWithBaseURL, so waitFor can poll this until the
     * message loads.
     */
    private String html() {
        View web = mHost.view(R.id.detail_view);
        return web == null || shadowOf((WebView) web).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
    }

    private static String link(String html) {
        // Takes the first double-quoted href in the HTML and fails the test if none is found.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        return m.group(1);
    }

    /** The user taps a link in the message: the WebView asks the app's client, which starts an activity. */
    private Intent tap(String url) {
        WebView web = (WebView) mHost.view(R.id.detail_view);
        // true means the app's client handled the link itself; the intent it started is then taken
        // off the queue and returned.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(mHost.activity()).getNextStartedActivity();
    }
}
