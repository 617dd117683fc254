// Stand-in for AutoLayout's AutoLayoutActivity (library not served). AutoLayout scales layouts to
// the design size; here the activity is a plain AppCompatActivity and views keep their given sizes.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
