/*
 * Only an exception can fail this test, since nothing is asserted; its output is the printed texts
 * and the PNG file. Sunucu is started and the sample rows are written before any activity is
 * built, so both are in place when start-up reads them.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sunucu.Sunucu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone would, the splash screen and then the MainActivity that it
 * asks for, prints the texts of the home screen and saves its picture to target/anaekran.png.
 * The database gets numbered sample suras first, so that the verse card has one to show; the
 * server stand-in in stubs/ answers the update check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Baslat {

    @Test
    public void uygulamayiBaslat() throws Exception {
        Sunucu.calistir();
        ornekSureler();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent istenen = null;
        // Unlike BaslangicTest, this loop has no limit and waits as long as the splash screen
        // takes.
        while (istenen == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            istenen = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, istenen).setup().get();
        // Runs ten seconds of delayed main-looper work, such as timed animations, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View ekran = main.getWindow().getDecorView();
        metinleriYaz(ekran);

        // The bitmap matches the decor view's size; the qualifiers set a 411 × 891 dp screen at
        // xxhdpi, where one dp is three pixels.
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        File dosya = new File("target/anaekran.png");
        try (FileOutputStream cikis = new FileOutputStream(dosya)) {
            // PNG is lossless, so the quality value 100 has no effect.
            resim.compress(Bitmap.CompressFormat.PNG, 100, cikis);
        }
        System.out.println("Ekranın resmi: " + dosya.getAbsolutePath());
    }

    private void ornekSureler() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Writes 114 suras with two verses each, 228 verse rows in all, with ids stored as
        // strings.
        for (int sure = 1; sure <= 114; sure++) {
            ContentValues s = new ContentValues();
            s.put("sure_id", "" + sure);
            s.put("sure_no", "" + sure);
            s.put("sure_ad_tr", "Örnek Sure " + sure);
            db.myDataBase.insert("sureler", null, s);
            for (int ayet = 1; ayet <= 2; ayet++) {
                ContentValues a = new ContentValues();
                a.put("sure_id", "" + sure);
                a.put("ayet_no", "" + ayet);
                a.put("ayet_tr", "Örnek sure " + sure + ", ayet " + ayet + " metni.");
                // The Arabic text is left empty.
                a.put("ayet_ar", "");
                db.myDataBase.insert("ayetler", null, a);
            }
        }
    }

    private void metinleriYaz(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // The walk is depth-first in child order, so texts print in hierarchy order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                metinleriYaz(((ViewGroup) view).getChildAt(i));
    }
}
