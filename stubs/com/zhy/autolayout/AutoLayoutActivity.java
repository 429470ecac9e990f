// Small replacement for AutoLayout's AutoLayoutActivity: an AppCompatActivity (the app calls getSupportFragmentManager and uses design widgets).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/** Layouts here are written in dp, so no view needs rescaling at inflation. */
public class AutoLayoutActivity extends AppCompatActivity {
}
