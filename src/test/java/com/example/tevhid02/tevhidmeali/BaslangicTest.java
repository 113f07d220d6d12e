/*
 * Starts the splash screen and waits for the intent it starts. It then opens MainActivity with
 * that intent and expects the home fragment in the content container while the splash screen is
 * finishing.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.Intent;
import android.os.Looper;

import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    @Test
    public void acilisEkraniAnaEkraniAcar() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent istenen = null;
        // Polls at most 50 rounds of 100 ms, about 5 s in all: the sleep lets real time pass, and
        // idle() runs whatever is due on the main looper.
        for (int i = 0; i < 50 && istenen == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            istenen = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(istenen);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, istenen).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof YeniAnasayfaFragment);
        assertTrue(splash.isFinishing());
    }
}
