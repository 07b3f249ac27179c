/*
 * Robolectric tests run MainActivity against a MockWebServer that plays the portal. Before each
 * test, setUp starts the server, points RetrofitBuilder at it through portal.url and fills the
 * session. Each test queues one JSON reply and launches the activity. It then idles until the
 * progress dialog closes and checks the shown views, the recorded request, the Snackbar text or
 * the intents the cards start.
 */
package com.pelteZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelteZo.activity.MainActivity;
import com.pelteZo.activity.WebViewActivity;
import com.pelteZo.controller.AppController;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets a fresh server with its
     * own port and reply queue.
     */
    private final MockWebServer portal = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        portal.start();
        // This must be set before the activity starts, because the client is built with the
        // property's value; url("/") ends in a slash, as a Retrofit base URL needs.
        System.setProperty("portal.url", portal.url("/").toString());
        AppController.loginId = "9000000001";
        AppController.loginPassword = "secret";
        AppController.balance = "1200.50";
    }

    @After
    public void tearDown() throws Exception {
        portal.shutdown();
        // Clearing the property returns later code to the built-in portal address, which
        // WebViewActivityTest expects in its URLs.
        System.clearProperty("portal.url");
    }

    private MainActivity launchAndWait() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        long deadline = System.currentTimeMillis() + 10000;
        // This relies on the screen having shown a progress dialog at launch. Each pass sleeps so
        // the network thread can finish, then idles the main looper so the posted callback runs,
        // giving up after 10 seconds.
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails if the answer has not been handled within the 10-second deadline.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // This gives null when the view is absent, for example a Snackbar text when no Snackbar
        // was shown.
        return view == null ? null : view.getText().toString();
    }

    private void answer(String json) {
        portal.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void startShowsTheWalletBalance() throws Exception {
        // A StatusCode 1 reply keeps the locked-balance path out of the way, so only the balance
        // taken from AppController is checked.
        answer("{\"StatusCode\":\"1\",\"Message\":\"x\"}");
        MainActivity activity = launchAndWait();
        // The expected text is the currency sign followed by AppController.balance exactly as set
        // in setUp.
        assertEquals("\u20B91200.50", text(activity, R.id.walletBalanceTv));
    }

    @Test
    public void lockedBalanceIsAskedForAndShown() throws Exception {
        answer("{\"StatusCode\":\"0\",\"Message\":\"Success\",\"Data\":[{\"LockedBalance\":\"250.00\"}]}");
        MainActivity activity = launchAndWait();
        assertEquals("\u20B9250.00", text(activity, R.id.locakedBalanceTv));
        // The body is URL-decoded before comparing. The JSON must match character for character,
        // key order included.
        RecordedRequest request = portal.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("RequestJson={\"ActionName\":\"GetLockedBalance\",\"LoginPassword\":\"secret\",\"LoginID\":\"9000000001\"}",
                URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
    }

    @Test
    public void refusalShowsThePortalMessageAndKeepsTheLockedText() throws Exception {
        answer("{\"StatusCode\":\"1\",\"Message\":\"Invalid login\"}");
        MainActivity activity = launchAndWait();
        // A refusal's Message becomes the Snackbar text.
        assertEquals("Invalid login", text(activity, android.support.design.R.id.snackbar_text));
        assertEquals("", text(activity, R.id.locakedBalanceTv));
    }

    @Test
    public void unreachablePortalShowsTheFailure() throws Exception {
        // Stopping the server before launch makes the connection fail; the failure text shown
        // includes the local address the server had used.
        portal.shutdown();
        MainActivity activity = launchAndWait();
        assertTrue(text(activity, android.support.design.R.id.snackbar_text).contains("127.0.0.1"));
    }

    @Test
    public void leavingBeforeTheAnswerDoesNotCrash() throws Exception {
        // The 500 ms header delay keeps the answer pending while the activity is paused, stopped
        // and destroyed.
        portal.enqueue(new MockResponse().setHeadersDelay(500, TimeUnit.MILLISECONDS)
                .setBody("{\"StatusCode\":\"0\",\"Message\":\"Success\",\"Data\":[{\"LockedBalance\":\"250.00\"}]}"));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Idling for 3 seconds lets the late callback arrive after destroy; the test passes if
        // nothing throws and no dialog is left showing.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cardsOpenTheirContentPages() throws Exception {
        answer("{\"StatusCode\":\"1\",\"Message\":\"x\"}");
        MainActivity activity = launchAndWait();
        // Each pair holds a card's view id and the Frag_Type value its click must send.
        int[][] cards = {{R.id.downline_fund_requestCard, 109}, {R.id.downline_fund_transferCard, 110},
                {R.id.my_fund_requestCard, 107}, {R.id.downline_balanceCard, 142}};
        for (int[] card : cards) {
            activity.findViewById(card[0]).performClick();
            // getNextStartedActivity takes started intents in order, so each click's intent is
            // checked on its own.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(card[1], started.getIntExtra("Frag_Type", 0));
        }
    }
}
