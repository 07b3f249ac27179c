/*
 * Hosts the wallet screen as the activity's whole content and turns a numeric page type into a
 * launch of WebViewActivity carrying it as the Frag_Type extra.
 */
package com.pelteZo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelteZo.fragment.MyWalletFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one it already holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, MyWalletFragment.Companion.newInstance())
                    .commit();
        }
    }

    public void fundRequestIntent(int fragType) {
        CallIntentWebView3(fragType);
    }

    // Opens the portal content page of this type in WebViewActivity
    public void CallIntentWebView3(int fragType) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);
    }
}
