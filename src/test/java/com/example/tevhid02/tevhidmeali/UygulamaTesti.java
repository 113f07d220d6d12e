package com.example.tevhid02.tevhidmeali;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: MainActivity as the app starts it, with the storage permission granted,
 * the database that it reads, and the rows that a test puts into it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {
    protected Application app;
    protected SQLiteDatabase db;
    protected MainActivity main;

    @Before
    public void hazirla() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YeniAnasayfaFragment.kaldigimYereGit = false;
        YeniAnasayfaFragment.kaldigimSureNo = -1;
        YeniAnasayfaFragment.kaldigimAyetNo = -1;
        db = new DatabaseHelper(app).myDataBase;
    }

    protected MainActivity ac() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bekle();
        // the storage permission request that MainActivity makes; the permission is granted above
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    protected void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void bekle(long milisaniye) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisaniye));
    }

    /** Idles the main looper until kosul holds, for work that other threads do. */
    protected void bekleKadar(java.util.function.BooleanSupplier kosul) throws Exception {
        for (int i = 0; i < 100 && !kosul.getAsBoolean(); i++) {
            Thread.sleep(50);
            bekle();
        }
        org.junit.Assert.assertTrue(kosul.getAsBoolean());
    }

    protected void menudenAc(int id) {
        ((android.support.design.widget.NavigationView) bul(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        bekle();
    }

    protected Fragment ekran() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T bul(int id) {
        return (T) main.findViewById(id);
    }

    protected void tikla(int id) {
        bul(id).performClick();
        bekle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected int resim(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Inserts a row: alanlar is column, value, column, value, … */
    protected void ekle(String tablo, String... alanlar) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < alanlar.length; i += 2)
            cv.put(alanlar[i], alanlar[i + 1]);
        db.insertOrThrow(tablo, null, cv);
    }

    /** A sura whose id and number are no, revealed as nuzul, in cüz cuz. */
    protected void sure(int no, String ad, int nuzul, int ayetSayisi, int cuz) {
        ekle("sureler", "sure_id", "" + no, "sure_no", "" + no, "sure_ad_tr", ad, "sure_ad_ar", "سورة " + no,
                "sure_nuzul", "" + nuzul, "sure_ayet_sayi", "" + ayetSayisi, "sure_mp3_ar", no + ".mp3", "sure_cuz_no", "" + cuz);
    }

    protected void ayet(int sure, String no, String tr, String... digerAlanlar) {
        ekle("ayetler", "ayet_id", "" + (sure * 1000 + Integer.parseInt(no.split("-")[0])), "sure_id", "" + sure, "ayet_no", no,
                "ayet_tr", tr, "ayet_ar", "آية " + no, "ayet_mp3_ar", sure + "_" + no + ".mp3", "ayet_sayfa_no", "" + sure);
        for (int i = 0; i < digerAlanlar.length; i += 2)
            db.execSQL("update ayetler set " + digerAlanlar[i] + "=? where sure_id=? and ayet_no=?",
                    new Object[]{digerAlanlar[i + 1], "" + sure, no});
    }

    /** The 114 suras, each with two verses, as the pager and the random verse card need. */
    protected void tumSureler() {
        db.beginTransaction();
        for (int no = 1; no <= 114; no++) {
            sure(no, "Sure" + no, 115 - no, 2, (no + 3) / 4);
            ayet(no, "1", "Sure" + no + " ayet 1");
            ayet(no, "2", "Sure" + no + " ayet 2");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    protected String deger(String sql) {
        Cursor c = db.rawQuery(sql, null);
        String sonuc = c.moveToNext() ? c.getString(0) : null;
        c.close();
        return sonuc;
    }
}
