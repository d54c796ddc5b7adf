/*
 * Fills the shared help guide screen with the parents' login help text.
 */
package com.fenvetor.atiyehsch.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenvetor.atiyehsch.R;

/**
 * The parents' guide.
 */
public class HelpLoginParentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the lookup below, since the text view exists only after this layout is set.
        setContentView(R.layout.activity_help_guide);
        ((TextView) findViewById(R.id.txt_help_guide)).setText(R.string.help_parent);
    }
}
