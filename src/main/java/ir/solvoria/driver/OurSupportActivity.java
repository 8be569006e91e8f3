/*
 * Shows Common.supportlink in a web view with JavaScript enabled, with a back arrow and the side
 * menu.
 */
package ir.solvoria.driver;

import android.os.Bundle;
import android.webkit.WebViewClient;

import ir.solvoria.driver.databinding.ActivitySupportBinding;
import ir.solvoria.driver.utils.Common;

/**
 * The support chat page, Common.supportlink, in a web view.
 */
public class OurSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySupportBinding binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.layoutBackArrow.setOnClickListener(v -> finish());
        attachSideMenu(binding.layoutSlidemenu, "support");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this web view instead of handing them
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(Common.supportlink);
    }
}
