/*
 * Inflates the about layout when created and does nothing else: it reads no intent extras, keeps
 * no state and handles no menu.
 */
package com.software.backcasey.loangraph;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen opened from MainActivity's options menu: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
