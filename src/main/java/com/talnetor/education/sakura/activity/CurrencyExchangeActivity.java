/*
 * Forwards straight to the web page screen with the foreign currency address and its titles, then
 * finishes, so it does not stay on the back stack.
 */
package com.talnetor.education.sakura.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnetor.education.sakura.net.API;

/**
 * 货币兑换：在网页中打开外币兑换页面。
 */
public class CurrencyExchangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", API.API_FOREIGN_CURRENCY);
        intent.putExtra("subTitle", "社区");
        intent.putExtra("ztitle", "货币兑换");
        startActivity(intent);
        // Because it finishes right after starting, pressing back from the web page returns to
        // whatever opened this screen.
        finish();
    }
}
