/*
 * Collects a login and password and hands them, together with this activity, to AppCSM.login. The
 * sign-in button is disabled and a progress spinner is shown when the request starts. redirect
 * opens MyCSM and finishes this screen, so pressing back from MyCSM does not return to the form.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

public class MyCSMLogin extends AppCompatActivity {

    Toolbar toolbar;
    public EditText login;
    public EditText password;

    public Button signin;
    public ProgressBar spinning;
    public TextView errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.signin);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        login = findViewById(R.id.login);
        errorMessage = findViewById(R.id.errorMessage);
        password = findViewById(R.id.password);
        signin = findViewById(R.id.signin);
        spinning = findViewById(R.id.spining);

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is made unclickable and the spinner shown before the call, so a
                // second tap cannot start another login.
                signin.setClickable(false);
                spinning.setVisibility(View.VISIBLE);
                AppCSM.login(login.getText().toString(), password.getText().toString(), MyCSMLogin.this);
            }
        });

    }

    /**
     * Starts MyCSM and then finishes this activity, removing the login form from the back stack.
     */
    public void redirect() {
        Intent intent = new Intent(this, MyCSM.class);
        startActivity(intent);
        this.finish();
    }
}
