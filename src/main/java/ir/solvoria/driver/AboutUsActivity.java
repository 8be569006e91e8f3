/*
 * Shows R.string.about_text in the terms layout, reusing its txtTerms view.
 */
package ir.solvoria.driver;

import android.os.Bundle;

import ir.solvoria.driver.databinding.ActivityTermsBinding;

/**
 * The about-us text.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTermsBinding binding = ActivityTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.txtTerms.setText(R.string.about_text);
    }
}
