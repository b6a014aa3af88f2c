/*
 * Declares an empty Activity with no overrides; tapping a reminder notification opens it.
 */
package com.example.retailapp.bledemo;

import android.app.Activity;

public class WaikeActivity extends Activity {
}
