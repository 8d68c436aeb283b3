/*
 * Offers two buttons to users whose person type is "PT": one opens InfoPT, and the other opens
 * CameraPreview with the boolean extra "continuous" set to true. Any other user, or no user at
 * all, closes the screen right after its layout is set.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

public class Preparations extends AppCompatActivity {

    Toolbar toolbar;

    TextView bQR;
    TextView bInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize views
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prep);
        // finish() does not end onCreate, so the else branch is what keeps the toolbar and buttons
        // from being set up for non-PT users.
        if (AppCSM.user == null || !AppCSM.user.getPersonType().equals("PT")) {
            finish();
        } else {
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.prep);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            bInfo = findViewById(R.id.bInfo);
            bInfo.setOnClickListener(this::openInfo);

            bQR = findViewById(R.id.bQR);
            bQR.setOnClickListener(this::openQR);
        }
    }

    private void openInfo(View view) {
        startActivity(new Intent(Preparations.this, InfoPT.class));
    }

    private void openQR(View view) {
        Intent intent = new Intent(Preparations.this, CameraPreview.class);
        intent.putExtra("continuous", true);
        startActivity(intent);
    }
}
