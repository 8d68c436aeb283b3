/*
 * Home screen that links each button to its screen and shows today's topic from AppCSM. When the
 * topic comes back as "---", the user is sent to Splash. The user's person type decides which map
 * and preparation buttons are visible: "PT" users get the second map button and the preparations
 * button, and everyone else gets the first map button alone.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cz.mibetec.AppCSM;
import cz.mibetec.R;

public class MainActivity extends AppCompatActivity {
    TextView bContact;
    TextView bInfo;
    TextView bMap;
    TextView bMyCSM;
    TextView bNews;
    TextView bProgram;
    TextView bSMap;
    TextView bSPrep;

    TextView topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The button with view id bQR opens Program.
        this.bProgram = this.findViewById(R.id.bQR);
        this.bProgram.setOnClickListener(this::openProgram);
        this.bInfo = this.findViewById(R.id.bInfo);
        this.bInfo.setOnClickListener(this::openInfo);
        this.bContact = this.findViewById(R.id.bContact);
        this.bContact.setOnClickListener(this::openContacts);
        this.bMyCSM = this.findViewById(R.id.bMyCSM);
        this.bMyCSM.setOnClickListener(this::openMyCSM);
        this.bMap = this.findViewById(R.id.bMap);
        // Both map buttons open the same Map screen; only their visibility differs.
        this.bMap.setOnClickListener(this::openMap);
        this.bSMap = this.findViewById(R.id.bSMap);
        this.bSMap.setOnClickListener(this::openMap);
        this.bSPrep = this.findViewById(R.id.bSPrep);
        this.bSPrep.setOnClickListener(this::openPrep);
        this.bNews = this.findViewById(R.id.bNews);
        this.bNews.setOnClickListener(this::openNews);
        this.topic = this.findViewById(R.id.topic);
        Log.d("SETTOPIC","HERE");
        this.topic.setText(AppCSM.getTodayTopic());
        // getTodayTopic is called a second time here for the comparison.
        if(AppCSM.getTodayTopic().equals("---")){
            Intent splash = new Intent(this, Splash.class);
            // finish only marks the activity for closing, so the Splash start and the visibility
            // setup below still run.
            finish();
            startActivity(splash);
        }
        // A null user is handled like any user whose person type is not "PT".
        if(AppCSM.user != null && AppCSM.user.getPersonType().equals("PT")){
            this.bMap.setVisibility(View.GONE);
            this.bSPrep.setVisibility(View.VISIBLE);
            this.bSMap.setVisibility(View.VISIBLE);
        }else{
            this.bMap.setVisibility(View.VISIBLE);
            this.bSPrep.setVisibility(View.GONE);
            this.bSMap.setVisibility(View.GONE);
        }
    }

    private void openMap(View view) {
        Intent intent = new Intent(this, Map.class);
        startActivity(intent);
    }

    private void openProgram(View view) {
        Intent intent = new Intent(this, Program.class);
        startActivity(intent);
    }

    private void openNews(View view) {
        Intent intent = new Intent(this, News.class);
        startActivity(intent);
    }

    private void openInfo(View view) {
        Intent intent = new Intent(this, Info.class);
        startActivity(intent);
    }

    private void openContacts(View view) {
        Intent intent = new Intent(this, Contacts.class);
        startActivity(intent);
    }

    private void openPrep(View view) {
        Intent intent = new Intent(this, Preparations.class);
        startActivity(intent);
    }

    private void openMyCSM(View view) {
        // MyCSM opens only when both AppCSM.AppHash and AppCSM.user are set; otherwise the login
        // screen opens.
        Intent next = AppCSM.AppHash != null && AppCSM.user != null ? new Intent(this, MyCSM.class) : new Intent(this, MyCSMLogin.class);
        startActivity(next);
    }

    private void openNA(View view) {
        Toast.makeText(this, "Na obrazovce se pracuje.", Toast.LENGTH_LONG).show();
    }
}
