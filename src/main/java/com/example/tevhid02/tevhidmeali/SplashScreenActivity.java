/*
 * Shows the splash layout with the action bar hidden, then opens MainActivity and closes itself.
 * The Timer fires after 1000 ms, and its task sleeps another 1000 ms, so MainActivity starts about
 * two seconds after onCreate. Any exception is shown as a short toast.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the resulting
            // exception is caught below and shown as a toast.
            getSupportActionBar().hide();
        } catch (Exception ex) {
            Toast.makeText(this, "splashscreen" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        try {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }
        }, 1000);}
        catch (Exception ex)
        {
            Toast.makeText(this, "splashscreenhandler" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
