package com.dordario.picture.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Every screen of the app: sets the layout that getLayout() names as its content. */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside onCreate, so subclasses must call super.onCreate before findViewById.
        setContentView(getLayout());
    }

    /**
     * A layout resource id, such as R.layout.activity_main.
     */
    protected abstract int getLayout();
}
