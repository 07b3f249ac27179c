/*
 * Checks WebViewActivity for several Frag_Type values. Each check looks at the title it sets and
 * the URL its WebView loads, built from the session fields. It also checks that JavaScript is
 * enabled and a WebViewClient is installed, and that Up finishes the activity.
 */
package com.pelteZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelteZo.activity.WebViewActivity;
import com.pelteZo.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The session is set on every open because AppController's static fields persist between tests
     * in the same JVM.
     */
    private static WebViewActivity open(int fragType) {
        AppController.resellerMsrNo = "7";
        AppController.loginId = "9000000001";
        AppController.loginPassword = "secret";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Frag_Type", fragType);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static void assertPage(int fragType, String title, String url) {
        WebViewActivity activity = open(fragType);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(title, activity.getTitle().toString());
        // Robolectric records the URL rather than fetching it, so no network is used here.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void memberPageCarriesTheLogin() {
        // Member pages put LoginID and LoginPassword into the query after the type and
        // ResellerMsrNo.
        assertPage(109, "Downline Fund Request", "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx"
                + "?type=DownlineFundRequest&ResellerMsrNo=7&LoginID=9000000001&LoginPassword=secret");
        // The comparison is exact, so the leading space in the title and the double slash in the
        // path are part of what type 152 must produce.
        assertPage(152, " DMT Profit Report", "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx"
                + "?type=DMT_ProfitReport&ResellerMsrNo=7&LoginID=9000000001&LoginPassword=secret");
    }

    @Test
    public void publicPageCarriesOnlyTheReseller() {
        // Type 112 expects plain http and only ResellerMsrNo, with no login values in the query.
        assertPage(112, "FAQ's", "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=FAQ&ResellerMsrNo=7");
    }

    @Test
    public void upGoesBack() {
        // 142 is the type the downline balance card sends in MyWalletFragmentTest.
        WebViewActivity activity = open(142);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
