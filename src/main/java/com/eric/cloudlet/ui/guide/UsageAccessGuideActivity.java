/*
 * Shows the usage-access guide text in a screen that closes when the close icon or the guide area
 * is tapped. onCreate inflates the layout first, then attaches both listeners, then fills in the
 * text.
 */
package com.eric.cloudlet.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eric.cloudlet.R;

public class UsageAccessGuideActivity extends Activity {

    TextView contentView ;

    private void showGuideText() {
        contentView = findViewById(R.id.tv_content);
        contentView.setText(getString(R.string.usageaccess_guide_text));
    }
    private void onCloseClick(View view ){
        finish();
    }
    /**
     * Both handlers just finish, so either tap returns to the previous screen.
     */
    private void onGuideClick(View view ){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_usageaccess_guide);
        findViewById(R.id.ic_close).setOnClickListener((view)->{
            onCloseClick(view);
        });
        findViewById(R.id.layout_guide).setOnClickListener((view)->{
            onGuideClick(view);
        });
        // Runs last because tv_content exists only after setContentView.
        this.showGuideText();
    }

}
