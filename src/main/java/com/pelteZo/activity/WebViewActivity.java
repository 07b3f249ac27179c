/*
 * Shows one server-rendered content page inside a WebView, chosen by an integer passed in the
 * launching Intent. onCreate inflates the layout. bindView then finds the WebView, turns on the Up
 * arrow and reads the "Frag_Type" extra into fragmentType. handleFragment maps that number to a
 * window title and a page address built from the static AppController fields. The helpers share
 * state through the webView, fragmentType and url fields, so they must run in that order. Tapping
 * the action bar's Up arrow leaves the screen through the normal back-press path.
 */
package com.pelteZo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelteZo.R;
import com.pelteZo.controller.AppController;

/**
 * Each instance serves a single page for its whole life: the type is read once during onCreate,
 * and nothing in this class reads it again if a new Intent arrives.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Found in bindView and used in handleFragment, so bindView must run first; otherwise the load
     * throws a NullPointerException that handleFragment's catch only logs.
     */
    private WebView webView;
    /**
     * Content type code from the Intent. It stays 0 when the extra is absent, and 0 matches no
     * branch in handleFragment, so neither the title nor the address is chosen.
     */
    private int fragmentType =0;
    /**
     * Page address chosen by handleFragment; it starts as an empty string and keeps that value
     * when no branch matches.
     */
    private String url ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView, because findViewById only searches the view
        // hierarchy set here.
        setContentView(R.layout.activity_web_view);
        bindView();
        // Runs after bindView because it needs both the webView reference and the fragmentType
        // read from the extras.
        handleFragment();
    }

    private void bindView(){
        webView = findViewById(R.id.webView);

        try {
            // getSupportActionBar returns null when the theme supplies no action bar. The
            // resulting exception is caught below, but it also skips the extras read further down,
            // leaving fragmentType at 0.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            // Shows the Up arrow; taps on it reach onOptionsItemSelected with the id
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);

            // getExtras returns null when the Intent carries no extras at all, hence the null test
            // before containsKey.
            Bundle bundle = getIntent().getExtras();
            // getInt would also return 0 for a missing key, so the containsKey test gives the same
            // 0 as the field's initial value and mainly documents the expected key.
            if (bundle != null && bundle.containsKey("Frag_Type")) {
                fragmentType = bundle.getInt("Frag_Type");
            }
        }catch (Exception e){
            // Failures are only logged; the activity carries on with whatever fields were set
            // before the exception.
            e.printStackTrace();
        }
    }

    // Picks the content page and title for the requested content type
    private void handleFragment() {
        // Each branch sets the title and url for one code. The codes tested are all distinct, so
        // at most one branch runs. For example, an Intent with Frag_Type 114 sets the title
        // Domestic Money Transfer and a url with type=DMT followed by the reseller number, login
        // ID and login password.
        try {
            if (fragmentType == 112) {
                String fragmentTag = "FAQ's";
                setTitleBar(fragmentTag);
                // The AppController values are read at this moment; a null static field is
                // concatenated as the text null rather than throwing. This branch and codes 113,
                // 120, 143 and 145 send only the reseller number over http, while every other
                // branch adds the login ID and password and uses https.
                url = "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=FAQ&ResellerMsrNo="+ AppController.resellerMsrNo;
            }
            else if (fragmentType ==113) {
                // Codes 113 and 134 both request type=TermsAndConditions under the same title; 134
                // additionally sends the login ID and password over https.
                url = "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=TermsAndConditions&ResellerMsrNo="+AppController.resellerMsrNo;
                String fragmentTag = "Terms & Conditions";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==114) {
                url = "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=DMT&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Domestic Money Transfer";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==123) {
                url = "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=AboutUs&ResellerMsrNo="+ AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "About Us";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==14) {
                // Code 14 is the only handled value below 100; all the other codes lie between 107
                // and 152.
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=AEPS&ResellerMsrNo="
                        + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;

                String fragmentTag = "Micro ATM AEPS";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==120) {
                // Codes 120 and 143 share the title Terms and Conditions but ask the server for
                // different types, DMT_Terms and PartnerTermsAndConditions.
                url = "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=DMT_Terms&ResellerMsrNo="+AppController.resellerMsrNo;
                String fragmentTag = "Terms and Conditions";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType == 145) {
                // No login details are appended here, so this page loads the same whether or not
                // loginId and loginPassword have been set.
                url = "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=FORGOT&ResellerMsrNo=" + AppController.resellerMsrNo;
                String fragmentTag = "Forgot Password/TPIN";
                setTitleBar(fragmentTag);
            }
            else if(fragmentType==143) {
                url = "http://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=PartnerTermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                String fragmentTag = "Terms and Conditions";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==121) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=NewsAndEvents&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "News & Events";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==122) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=HelpAndSupport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Help & Support";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==124) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=ContactUs&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Contact Us";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==125) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=Feedback&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Feedback";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==126) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=Offline&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Offline Services";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==127) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=BBPS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "BBPS";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==128) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=PANUTI&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Pancard (UTI)";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==129) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=PANNSDL&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Pancard (NSDL)";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==130) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=DSC&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Digital Signature";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==131) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=BUS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Bus";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==132) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=Flight&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Flight";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==133) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=HOTEL&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Hotel";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==135) {
                // The branches are not in numeric order; 135 is tested before 134, and 139 before
                // 138. Because every code is unique, the order has no effect on which branch runs.
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=Grievance&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Grievance";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==134) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Terms & Conditions";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==136) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=PrivacyPolicy&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Privacy Policy";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==137) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=CancellationAndRefund&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Cancellation & Refund";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==139) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=MyMember&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My Member";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==138) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=MyPackage&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My Package";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==140) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=MyBankAccount&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My Bank Account";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==141) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=MyKYC&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My KYC";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==142) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=DownlineBalance&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Downline Balance";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==144) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=ProfitReport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Profit Report";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==146) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=MyOutlet&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My Outlet";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==147) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=2StepVerification&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "2-Step Verification";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==148) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=DTHConnection&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "DTH Connection";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==149) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=mPOS&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "mPOS";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==150) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=Shopping&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Shopping";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType ==151) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=DMT_Charges&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Rates & Charges";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType == 152) {
                url = "https://b2b-portal.example//ApiServices/Mobile/App_Content.aspx?type=DMT_ProfitReport&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = " DMT Profit Report";
               setTitleBar(fragmentTag);
            }
            else if (fragmentType == 107) {
                url = "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=MyFundRequest&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "My Fund Request";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType == 109) {
                url = "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=DownlineFundRequest&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Downline Fund Request";
                setTitleBar(fragmentTag);
            }
            else if (fragmentType == 110) {
                url = "https://b2b-portal.example/ApiServices/Mobile/App_Content.aspx?type=DownlineFundTransfer&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+AppController.loginId+"&LoginPassword="+AppController.loginPassword;
                String fragmentTag = "Downline Fund Transfer";
                setTitleBar(fragmentTag);
            }

            // The test passes on every path, because url starts as an empty string and each branch
            // assigns a concatenation. For an unmatched code, loadUrl is still called, with the
            // empty string.
            if (url != null) {
                webView.loadUrl(url);
                // JavaScript is off by default in a WebView; enabling it lets the served pages run
                // their scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient keeps link clicks and redirects loading in this WebView
                // instead of passing them to another app.
                webView.setWebViewClient(new WebViewClient());
            }
        }catch (Exception e){
            // A failure here, such as a null webView, is only logged. It can leave the screen with
            // its title already set but no page loaded.
            e.printStackTrace();
        }
    }

    private void setTitleBar(String fragmentTag){
        // setTitle updates the activity title, which the support action bar displays. Each branch
        // of handleFragment calls this once, before loadUrl runs.
        this.setTitle(fragmentTag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home id is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Sends Up through the normal back handling. When nothing else is on the back
                // stack, this finishes the activity instead of navigating to a declared parent.
                super.onBackPressed();
                // Returning true marks the event as consumed, so the superclass does not handle it
                // again.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
