/*
 * Settings screen whose rows each start another screen: the two agreement rows open
 * WebViewActivity with a "title" and a "url" extra, which that activity reads to label and load
 * the page, the feedback row opens AdviseActivity, and the ICP button is handed to the SDK object
 * held by MyApplication.
 */
package com.dordario.picture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dordario.picture.MyApplication;
import com.dordario.picture.R;
import com.perfectgames.ui.PrivacyDialog;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton backBtn = findViewById(R.id.more_setting_back);
        backBtn.setOnClickListener((v)->{
            finish();
        });

        RelativeLayout userUrlBtn = findViewById(R.id.more_setting_user);
        RelativeLayout privateUrlBtn = findViewById(R.id.more_setting_privacy);
        RelativeLayout feedBackBtn = findViewById(R.id.more_setting_feed);
        View icpBtn = findViewById(R.id.btn_icp);

        userUrlBtn.setOnClickListener((v)->{
            // These extra keys must match the ones WebViewActivity reads with getStringExtra, or
            // its title and URL come back null.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("url", PrivacyDialog.getUserUrl());
            startActivity(intent);
        });

        privateUrlBtn.setOnClickListener((v)->{
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title","隐私政策");
            intent.putExtra("url", PrivacyDialog.getPrivacyUrl());
            startActivity(intent);
        });

        feedBackBtn.setOnClickListener((v)->{
            Intent intent = new Intent(this, AdviseActivity.class);
            startActivity(intent);
        });

        icpBtn.setOnClickListener((v)->{
            // Passes this activity to goToIcp; what gets opened is decided by that SDK call.
            MyApplication.mSdk.goToIcp(this);
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }
}
