/*
 * Shows the about screen with a toolbar whose up arrow closes it, and fills the version field from
 * the build's version name.
 */
package com.solvenor.catcamera;

import android.os.Bundle;
import android.view.MenuItem;

import com.solvenor.catcamera.commom.BaseActivity;

import app.databinding.ActivityAboutUsBinding;

/**
 * The drawer's About us screen: the app's name, its version and how to reach its makers.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutUsBinding binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_us);
        binding.tvVersionValue.setText(BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. Finishing returns to whichever
        // screen opened this one, and returning true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
