/*
 * Drives the real app screens from system properties and prints every visible text instead of
 * asserting. The wait idles the main looper until the progress dialog hides or 10 seconds pass. A
 * recursive view walk both prints the screen and finds the card to tap by its exact label.
 */
package com.pelteZo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelteZo.activity.MainActivity;
import com.pelteZo.activity.WebViewActivity;
import com.pelteZo.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The app's start under Robolectric (run by start.sh, not by mvn test): launches MainActivity with the
// session from the command line, waits for the locked-balance answer and prints the screen; with
// -Dtap=<card label> it taps that card, prints the page it opens, then taps Up.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Each property defaults to an empty string, so an unset one sends an empty value to the
        // portal.
        AppController.loginId = System.getProperty("login.id", "");
        AppController.loginPassword = System.getProperty("login.password", "");
        AppController.resellerMsrNo = System.getProperty("reseller.msr.no", "");
        AppController.balance = System.getProperty("balance", "");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        long deadline = System.currentTimeMillis() + 10000;
        // The do-while sleeps and idles at least once before the dialog is checked.
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline);
        // After the deadline the screen is printed as it stands, even if the answer never came.
        print(activity);
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // The label must equal a shown TextView's text exactly, and its parent is clicked as
            // the card. With no match, find returns null and getParent throws
            // NullPointerException.
            View card = (View) find(activity.getWindow().getDecorView(), tap).getParent();
            card.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Robolectric only records the started intent, so the page activity is built from it
            // here.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            print(page);
            System.out.println("loads: " + shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // Clicking home imitates the Up button; isFinishing then reports whether the page
            // closed itself.
            shadowOf(page).clickMenuItem(android.R.id.home);
            System.out.println("Up: page closed = " + page.isFinishing());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        // Passing a null label puts find in print mode, where it returns null and so visits the
        // whole tree.
        find(activity.getWindow().getDecorView(), null);
    }

    // Prints every shown TextView below view, or returns the one whose text is label
    private static TextView find(View view, String label) {
        // isShown skips views that are hidden themselves or under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            if (label == null) {
                System.out.println("  " + text);
            } else if (text.equals(label)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, and the first matching view in tree order wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
