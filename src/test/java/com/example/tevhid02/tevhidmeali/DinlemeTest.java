/*
 * Exercises the Kur'an dinle list and MediaPlayerFragment against a local Sunucu that serves mp3
 * bytes and records each request in istekler. Before each test, every data source given to a media
 * player is appended to calinanlar and reported as 125000 ms long with no preparation delay, and
 * all suras are seeded. A test opens the player either by tapping the list, which may ask whether
 * to download, or directly through ChangeFragment with a parameter array. It then checks the files
 * on external storage, the download rows in the database, and the player's texts and controls.
 */
package com.example.tevhid02.tevhidmeali;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.KuranDinleFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MediaPlayerFragment;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sunucu.Sunucu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DinlemeTest extends UygulamaTesti {
    /**
     * This reciter's sura files live at KARI + number + ".mp3".
     */
    private static final String KARI = "https://audio-host.example/assets/mp3/ar/sure/husari/";
    private static final String AYET_KARI = "https://quran-audio.example/assets/mp3/ar/ayet/afasi/";
    private Sunucu sunucu;
    /**
     * Filled in order by the media info provider, so the last entry is the most recent source.
     */
    private final List<DataSource> calinanlar = new ArrayList<>();

    @Before
    public void hazirlaDinleme() throws Exception {
        sunucu = Sunucu.calistir();
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> {
            calinanlar.add(kaynak);
            // 125000 ms is the 0:02:05 total and the 125-second seek bar that the player shows.
            return new ShadowMediaPlayer.MediaInfo(125000, 0);
        });
        tumSureler();
    }

    private String sonCalinan() {
        // Throws IndexOutOfBoundsException when nothing has played yet.
        return calinanlar.get(calinanlar.size() - 1).toString();
    }

    private static DataSource kaynak(String yol) {
        return DataSource.toDataSource(yol);
    }


    private ListView kuranDinle() {
        tikla(R.id.lnrGirisKuranDinle);
        return ekran().getView().findViewById(R.id.lstSurelerDinle);
    }

    private void internetiKes() {
        // A null active network is how the app is shown that there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private AlertDialog soru() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void dugme(AlertDialog dialog, int dugme) {
        dialog.getButton(dugme).performClick();
        // Runs the tasks the click posted before the test continues.
        bekle();
    }

    @Test
    public void kuranDinle_sureleriVeKarileriListeler_secilenKariHatirlanir_ayarlarinKarisiAyriKalir() {
        // Writes the settings screen's reciter choice, with the same string as file and key, to
        // show that Kur'an dinle keeps its own choice.
        PreferencesManager.setInt(app, "sonSecilenKari1", "sonSecilenKari1", 5);
        ac();
        ListView liste = kuranDinle();
        assertEquals(114, liste.getAdapter().getCount());
        // Row 1 is sura 2; the names come from the seeded "SureN" rows.
        assertEquals("2/Sure2 Suresi", ((TextView) liste.getChildAt(1).findViewById(R.id.txtKuranDinleSureAdi)).getText().toString());
        Spinner kariler = ekran().getView().findViewById(R.id.spnKariler);
        assertEquals(10, kariler.getAdapter().getCount());
        // The list's choice of 9 survives reopening, while the settings spinner still shows 5.
        kariler.setSelection(9);
        bekle();
        main.onBackPressed();
        bekle();
        kuranDinle();
        assertEquals(9, ((Spinner) ekran().getView().findViewById(R.id.spnKariler)).getSelectedItemPosition());
        main.onBackPressed();
        bekle();
        tikla(R.id.lnrGirisAyarlar);
        assertEquals(5, ((Spinner) bul(R.id.spnAyarlarKariler)).getSelectedItemPosition());
    }

    @Test
    public void internetYokken_indirilmemisSureGriVeTepkisiz_indirilmisCalar() throws Exception {
        // Marks sura 2 for reciter 0 as already downloaded.
        ekle("suremp3indirme", "sure_id", "2", "kari", "0", "indirildi_mi", "1");
        internetiKes();
        ac();
        ListView liste = kuranDinle();
        View birinci = liste.getChildAt(0), ikinci = liste.getChildAt(1);
        // Offline, an undownloaded row is grey with its play icon hidden. It has no click
        // response, so performClick returns false and the list stays.
        assertEquals(Color.GRAY, ((ColorDrawable) birinci.findViewById(R.id.lnrListItemKuranDinle).getBackground()).getColor());
        assertEquals(View.INVISIBLE, birinci.findViewById(R.id.imgKuranDinleSureDinle).getVisibility());
        assertFalse(birinci.performClick());
        assertTrue(ekran() instanceof KuranDinleFragment);

        ikinci.performClick();
        bekle();
        MediaPlayerFragment oynatici = (MediaPlayerFragment) ekran();
        // "parameter5" holds the local name, "kari_" + reciter + "sure_" + sura, and the player
        // reads that file from the data folder on external storage.
        assertEquals("kari_0sure_2", oynatici.getArguments().getString("parameter5"));
        assertEquals(kaynak(Environment.getExternalStorageDirectory() + "/data/kari_0sure_2.mp3").toString(), sonCalinan());
    }

    @Test
    public void indirilmemisSure_evetIndiripKaydederVeDosyadanCalar() throws Exception {
        // Each byte takes the low eight bits of i, so the file check compares a varied pattern
        // rather than zeros.
        byte[] ses = new byte[5000];
        for (int i = 0; i < ses.length; i++)
            ses[i] = (byte) i;
        sunucu.dosya("/assets/mp3/ar/sure/husari/3.mp3", ses);
        ac();
        ListView liste = kuranDinle();
        ((Spinner) ekran().getView().findViewById(R.id.spnKariler)).setSelection(2);
        bekle();
        // Reciter position 2 serves from the husari folder, and row 2 is sura 3.
        liste.getChildAt(2).performClick();
        bekle();
        assertEquals("Sureyi indirmek ister misiniz?", ((TextView) soru().findViewById(android.R.id.message)).getText().toString());
        dugme(soru(), DialogInterface.BUTTON_POSITIVE);
        // The download finishes off the main thread, so the test waits until the player screen
        // appears.
        bekleKadar(() -> ekran() instanceof MediaPlayerFragment);
        File dosya = new File(Environment.getExternalStorageDirectory(), "data/kari_2sure_3.mp3");
        assertArrayEquals(ses, Files.readAllBytes(dosya.toPath()));
        // A finished download is recorded as indirildi_mi "1" for that sura and reciter.
        assertEquals("1", deger("select indirildi_mi from suremp3indirme where sure_id='3' and kari='2'"));
        assertEquals(kaynak(dosya.getPath()).toString(), sonCalinan());
        assertEquals("3/Sure3", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());
    }

    @Test
    public void indirilmemisSure_hayirAkistanCalar_internetGidincEvetUyarir() throws Exception {
        // Reciter 0 is the default, and its folder is turkce; row 3 is sura 4.
        sunucu.dosya("/assets/mp3/ar/sure/turkce/4.mp3", new byte[10]);
        ac();
        ListView liste = kuranDinle();
        liste.getChildAt(3).performClick();
        bekle();
        AlertDialog dialog = soru();
        // The connection drops after the question is shown, so the positive answer warns instead
        // of downloading.
        internetiKes();
        dugme(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("İnternete bağlı değilsiniz.", toast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        liste.getChildAt(3).performClick();
        bekle();
        // The negative button streams straight from the server URL.
        dugme(soru(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ekran() instanceof MediaPlayerFragment);
        assertEquals(kaynak("https://audio-host.example/assets/mp3/ar/sure/turkce/4.mp3").toString(), sonCalinan());
        // Before streaming, a HEAD request for the file reached the server.
        assertTrue(sunucu.istekler.contains("HEAD audio-host.example/assets/mp3/ar/sure/turkce/4.mp3"));
    }

    @SuppressWarnings("unchecked")
    private <T> T alan(String ad) throws Exception {
        Field alan = MediaPlayerFragment.class.getDeclaredField(ad);
        alan.setAccessible(true);
        return (T) alan.get(ekran());
    }

    private MediaPlayer calar() throws Exception {
        return alan("mediaPlayer");
    }

    private void sureOynatici(int sure) {
        // Parameters 0 to 4 are the file URL, the title, "1" (ayetOynatici passes "0" here), the
        // sura number and the reciter base; no local name is given.
        new ChangeFragment(main).change(new MediaPlayerFragment(),
                new String[]{KARI + sure + ".mp3", sure + "/Sure" + sure, "1", "" + sure, KARI});
        bekle();
    }

    @Test
    public void sureOynatici_yokDosyadaUyarir_varsaCalar_calDurdurVeSureler() throws Exception {
        ac();
        sureOynatici(5);
        // Sura 5 is not on the server, so the player warns and no source is ever set.
        assertEquals("Bu Sure/Ayet henüz yüklenmedi", toast());
        assertTrue(calinanlar.isEmpty());

        sunucu.dosya("/assets/mp3/ar/sure/husari/114.mp3", new byte[10]);
        sureOynatici(114);
        assertEquals(kaynak(KARI + "114.mp3").toString(), sonCalinan());
        // 125000 ms shows as 0:02:05.
        assertEquals("0:02:05", ((TextView) bul(R.id.txtTotalUzunluk)).getText().toString());
        bekle(3000);
        assertEquals("0:00:03", ((TextView) bul(R.id.txtKacinciSaniyede)).getText().toString());
        // The seek bar counts seconds, so it reads 3 of 125 after three seconds.
        assertEquals(3, ((SeekBar) bul(R.id.seekBarZaman)).getProgress());
        assertEquals(125, ((SeekBar) bul(R.id.seekBarZaman)).getMax());

        tikla(R.id.imgVCalDurdur);
        assertEquals(R.drawable.play_icon, resim(bul(R.id.imgVCalDurdur)));
        // While paused, the clock stays at 0:00:03.
        bekle(2000);
        assertEquals("0:00:03", ((TextView) bul(R.id.txtKacinciSaniyede)).getText().toString());
        tikla(R.id.imgVCalDurdur);
        assertEquals(R.drawable.pause_icon, resim(bul(R.id.imgVCalDurdur)));

        bekle(1000);
        MediaPlayer calar = calar();
        tikla(R.id.imgVTekrarDinle);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(calar).getState());
        bekle(1000);
        // One second after resuming plus one after the repeat tap gives 0:00:05, so the tap
        // neither stops nor rewinds playback.
        assertEquals("0:00:05", ((TextView) bul(R.id.txtKacinciSaniyede)).getText().toString());

        tikla(R.id.imgVIleriSar);
        // Forward from the last sura wraps to sura 1; backward from sura 1 wraps to 114.
        assertEquals("1/Sure1", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());
        assertEquals(kaynak(KARI + "1.mp3").toString(), sonCalinan());
        tikla(R.id.imgVGeriSar);
        bekle();
        assertEquals("114/Sure114", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());
        tikla(R.id.imgVGeriSar);
        bekle();
        assertEquals("113/Sure113", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());

        tikla(R.id.imgVKarisikDinle);
        String baslik = ((TextView) bul(R.id.txtSohbetAdi)).getText().toString();
        assertTrue(baslik, baslik.matches("\\d+/Sure\\d+"));
        // Shuffle must pick a sura other than the current 113.
        assertNotEquals("113/Sure113", baslik);

        // two quick taps: each earlier player is released, so its late callback starts nothing
        MediaPlayer onceki = calar();
        List<ShadowMediaPlayer> yeniler = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((oynatici, golge) -> {
            // ASSERT makes any call on a player in a wrong state fail the test; yeniler keeps the
            // players in creation order.
            golge.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            yeniler.add(golge);
        });
        bul(R.id.imgVIleriSar).performClick();
        bul(R.id.imgVIleriSar).performClick();
        bekle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(onceki).getState());
        assertEquals(ShadowMediaPlayer.State.END, yeniler.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, yeniler.get(1).getState());

        // leaving the player ends its progress loop
        Handler dongu = alan("handler");
        main.onBackPressed();
        bekle();
        // Runnables posted to a Handler carry what 0, so this check finds any pending progress
        // update.
        assertFalse(dongu.hasMessages(0));
    }

    @Test
    public void sureOynatici_acilamayanDosyadaVeAkisHatasindaBeklemePenceresiKapanir() throws Exception {
        ac();
        String yol = Environment.getExternalStorageDirectory() + "/data/kari_0sure_6.mp3";
        // Makes setting the local file for reciter 0, sura 6 throw IOException; the sixth
        // parameter names that file.
        ShadowMediaPlayer.addException(kaynak(yol), new IOException("dosya yok"));
        new ChangeFragment(main).change(new MediaPlayerFragment(), new String[]{KARI + "6.mp3", "6/Sure6", "1", "6", KARI, "kari_0sure_6"});
        bekle();
        assertTrue(toast().startsWith("Hata Oluştu."));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        sunucu.dosya("/assets/mp3/ar/sure/husari/7.mp3", new byte[10]);
        // A preparation delay of -1 keeps the player preparing, so the waiting dialog stays up
        // until the error listener fires.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(125000, -1));
        sureOynatici(7);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(calar()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void ayetOynatici(int sure, int ayet) {
        // Parameters are the file URL, the "(sura, verse)" title, "0", and the sura and verse
        // numbers.
        new ChangeFragment(main).change(new MediaPlayerFragment(),
                new String[]{AYET_KARI + "ayet.mp3", "(" + sure + ", " + ayet + ")", "0", "" + sure, "" + ayet});
        bekle();
    }

    @Test
    public void ayetOynatici_indirilmisiDosyadan_degilseIndirerekYaDaAkistanCalar_surelerArasiGecer() throws Exception {
        // The verse player takes its reciter from the settings URL, which here ends in afasi/.
        PreferencesManager.setString(app, "seciliKariURL", "seciliKariURL2", AYET_KARI);
        sunucu.dosya("/assets/mp3/ar/ayet/afasi/ayet.mp3", new byte[700]);
        ac();
        ayetOynatici(2, 2);
        dugme(soru(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(kaynak(AYET_KARI + "ayet.mp3").toString(), sonCalinan());
        tikla(R.id.imgVIleriSar);
        // Forward from 2:2 shows sura 3, verse 1 and plays 003001.mp3, with sura and verse each
        // padded to three digits.
        assertEquals("(3/Sure3, 1)", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());
        assertEquals(kaynak(AYET_KARI + "003001.mp3").toString(), sonCalinan());
        bekle();
        tikla(R.id.imgVGeriSar);
        assertEquals("(2/Sure2, 1)", ((TextView) bul(R.id.txtSohbetAdi)).getText().toString());

        ayetOynatici(1, 1);
        assertEquals("Ayeti indirmek ister misiniz?", ((TextView) soru().findViewById(android.R.id.message)).getText().toString());
        dugme(soru(), DialogInterface.BUTTON_POSITIVE);
        // The local name is Ayet_ + sura + _ + verse + _Kari_ + the reciter folder, giving
        // Ayet_1_1_Kari_afasi.
        File dosya = new File(Environment.getExternalStorageDirectory(), "data/Ayet_1_1_Kari_afasi.mp3");
        bekleKadar(() -> kaynak(dosya.getPath()).toString().equals(sonCalinan()));
        assertEquals(700, dosya.length());
        assertEquals("Ayet_1_1_Kari_afasi", deger("select ad from ayetmp3indirme"));
        assertEquals(kaynak(dosya.getPath()).toString(), sonCalinan());

        calinanlar.clear();
        ayetOynatici(1, 1);
        assertEquals(kaynak(dosya.getPath()).toString(), sonCalinan());
        // A downloaded verse plays at once, so the last dialog is the progress dialog rather than
        // the download question.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // the download runs beside the screen, so Vazgeç stops it: nothing is kept or played
        calinanlar.clear();
        ayetOynatici(2, 1);
        // Cleared so that the next wait sees only this download's requests.
        sunucu.istekler.clear();
        sunucu.dosyaKilidi = new CountDownLatch(1);
        dugme(soru(), DialogInterface.BUTTON_POSITIVE);
        bekleKadar(() -> !sunucu.istekler.isEmpty());
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        bekle();
        sunucu.dosyaKilidi.countDown();
        // Waits until the server has recorded two requests.
        bekleKadar(() -> sunucu.istekler.size() == 2);
        // Gives the download thread time to save or play anything it would, before bekle runs what
        // it posted.
        Thread.sleep(300);
        bekle();
        assertEquals("0", deger("select count(*) from ayetmp3indirme where ad='Ayet_2_1_Kari_afasi'"));
        assertTrue(calinanlar.isEmpty());

        // a download that fails closes its waiting dialog
        new ChangeFragment(main).change(new MediaPlayerFragment(), new String[]{AYET_KARI + "yok.mp3", "(2, 2)", "0", "2", "2"});
        bekle();
        dugme(soru(), DialogInterface.BUTTON_POSITIVE);
        ProgressDialog basarisiz = (ProgressDialog) ShadowDialog.getLatestDialog();
        bekleKadar(() -> !basarisiz.isShowing());
        assertTrue(calinanlar.isEmpty());
    }
}
