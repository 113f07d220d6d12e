/*
 * Checks that every settings control is saved through PreferencesManager as soon as it changes and
 * is shown again when the screen is rebuilt. This is tested both for the fragment opened from the
 * home screen and for AyarlarActivity. The saved settings then decide the colours, the text sizes,
 * which language lines show and the audio URL of a verse row. Further tests cover the order form's
 * field-by-field checks and the WhatsApp question behind the order text.
 */
package com.example.tevhid02.tevhidmeali;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.AnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.AyetFragment;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AyarlarTest extends UygulamaTesti {

    /**
     * Reads an int setting by file name and key, both passed on to PreferencesManager.
     */
    private int sayi(String dosya, String alan) {
        return PreferencesManager.getInt(app, dosya, alan);
    }

    private String metin(String dosya, String alan) {
        return PreferencesManager.getString(app, dosya, alan);
    }

    /** Changes every control of a settings screen and checks what each one saved. */
    private void kontrolleriDegistir(View ekran, String kariUrlBasi) {
        // Expects the defaults of a fresh start: night mode off, the Arabic-and-Turkish button
        // selected and saving the last place switched on.
        Switch gece = ekran.findViewById(R.id.switchGeceModu);
        assertFalse(gece.isChecked());
        gece.setChecked(true);
        assertEquals(1, sayi("mod1", "mod2"));
        assertTrue(((RadioButton) ekran.findViewById(R.id.rdArTr)).isChecked());
        ekran.findViewById(R.id.rdTr).performClick();
        // Turkish only saves 2; Arabic only saves 1.
        assertEquals(2, sayi("ArTrStatus1", "ArTrStatus2"));
        ekran.findViewById(R.id.rdAr).performClick();
        assertEquals(1, sayi("ArTrStatus1", "ArTrStatus2"));
        ((Spinner) ekran.findViewById(R.id.spnTurkceYaziBoyutu)).setSelection(2);
        ((Spinner) ekran.findViewById(R.id.spnArapcaYaziBoyutu)).setSelection(3);
        ((Spinner) ekran.findViewById(R.id.spnAyarlarKariler)).setSelection(0);
        // Lets the spinners' selection callbacks run before the saved values are read.
        bekle();
        // Reciter position 0 maps to the "turkce/" folder under the screen's URL base.
        assertEquals(kariUrlBasi + "turkce/", metin("seciliKariURL", "seciliKariURL2"));
        ((Spinner) ekran.findViewById(R.id.spnAyarlarKariler)).setSelection(5);
        bekle();
        // Turkish size position 2 saves "20pt", Arabic position 3 saves "28pt", and reciter
        // position 5 saves the "afasi/" folder.
        assertEquals("20pt", metin("trYaziBoyutu1", "trYaziBoyutu2"));
        assertEquals(2, sayi("trYaziBoyutuPosition1", "trYaziBoyutuPosition2"));
        assertEquals("28pt", metin("arYaziBoyutu1", "arYaziBoyutu2"));
        // This setting uses the same string as both file name and key.
        assertEquals(5, sayi("sonSecilenKari1", "sonSecilenKari1"));
        assertEquals(kariUrlBasi + "afasi/", metin("seciliKariURL", "seciliKariURL2"));
        Switch kaldigim = ekran.findViewById(R.id.switchSonKaldigimYeriKaydet);
        assertTrue(kaldigim.isChecked());
        kaldigim.setChecked(false);
        // Turning the switch off stores 1 under this key.
        assertEquals(1, sayi("sonkaldigimyer1", "sonkaldigimyer2"));
    }

    /**
     * Checks the state that kontrolleriDegistir leaves behind, so it must run after that method.
     */
    private void kayitliDegerleriGosterir(View ekran) {
        assertTrue(((Switch) ekran.findViewById(R.id.switchGeceModu)).isChecked());
        assertTrue(((RadioButton) ekran.findViewById(R.id.rdAr)).isChecked());
        assertEquals(2, ((Spinner) ekran.findViewById(R.id.spnTurkceYaziBoyutu)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) ekran.findViewById(R.id.spnArapcaYaziBoyutu)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) ekran.findViewById(R.id.spnAyarlarKariler)).getSelectedItemPosition());
        assertFalse(((Switch) ekran.findViewById(R.id.switchSonKaldigimYeriKaydet)).isChecked());
    }

    @Test
    public void ayarlarEkrani_herDegisikligiKaydeder_yenidenAcilincaGosterir() {
        ac();
        tikla(R.id.lnrGirisAyarlar);
        // The fragment and the activity use different URL bases, so each test passes its own.
        kontrolleriDegistir(ekran().getView(), "https://quran-audio.example/assets/mp3/ar/ayet/");
        main.onBackPressed();
        bekle();
        tikla(R.id.lnrGirisAyarlar);
        kayitliDegerleriGosterir(ekran().getView());
    }

    @Test
    public void ayarlarAktivitesi_herDegisikligiKaydeder_yenidenAcilincaGosterir() {
        Activity ayarlar = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
        bekle();
        kontrolleriDegistir(ayarlar.getWindow().getDecorView(), "https://audio-host.example/assets/mp3/ar/ayet/");
        // A second, freshly built activity must read every value back from the saved settings.
        Activity yeniden = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
        bekle();
        kayitliDegerleriGosterir(yeniden.getWindow().getDecorView());
    }

    @Test
    public void kayitliAyarlar_ayetSatirininRenginiBoyutunuGosteriminiVeKarisiniBelirler() {
        // One sura and its verse 5 are enough for a single row to show.
        sure(2, "Bakara", 87, 286, 1);
        ayet(2, "5", "Beşinci.");
        PreferencesManager.setInt(app, "mod1", "mod2", 1);
        PreferencesManager.setString(app, "trYaziBoyutu1", "trYaziBoyutu2", "20pt");
        PreferencesManager.setString(app, "arYaziBoyutu1", "arYaziBoyutu2", "30pt");
        // Display mode 2 is Turkish only, matching the rdTr button.
        PreferencesManager.setInt(app, "ArTrStatus1", "ArTrStatus2", 2);
        PreferencesManager.setString(app, "seciliKariURL", "seciliKariURL2", "https://quran-audio.example/assets/mp3/ar/ayet/afasi/");
        // Every data source handed to a media player is recorded and given a length of 1000 ms
        // with no preparation delay.
        final List<DataSource> calinanlar = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> {
            calinanlar.add(kaynak);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ac();
        AyetFragment ayetler = new AyetFragment();
        // sureId sets the fragment's sureid before placing it, so the list loads sura 2.
        new ChangeFragment(main).sureId(ayetler, "2", "Bakara");
        bekle();
        View satir = ayetler.listView.getChildAt(0);
        TextView tr = satir.findViewById(R.id.ayetTR), ar = satir.findViewById(R.id.ayetAR);
        float olcek = app.getResources().getDisplayMetrics().scaledDensity;
        // The saved "20pt" gives 18 sp Turkish text and "30pt" gives 30 sp Arabic text, measured
        // in pixels through scaledDensity.
        assertEquals(18 * olcek, tr.getTextSize(), 0.01);
        assertEquals(30 * olcek, ar.getTextSize(), 0.01);
        assertEquals(View.GONE, ar.getVisibility());
        assertEquals(View.VISIBLE, tr.getVisibility());
        // Night mode shows white text on a dark grey row.
        assertEquals(Color.WHITE, tr.getCurrentTextColor());
        assertEquals(Color.DKGRAY, ((ColorDrawable) satir.getBackground()).getColor());

        ((ImageView) satir.findViewById(R.id.imgAyetiDinle)).performClick();
        // The verse URL is the saved reciter URL plus sura_verse.mp3, here 2_5.mp3.
        assertEquals(DataSource.toDataSource("https://quran-audio.example/assets/mp3/ar/ayet/afasi/2_5.mp3"), calinanlar.get(0));

        new ChangeFragment(main).change(new AnasayfaFragment());
        bekle();
        // Night mode also darkens AnasayfaFragment's background.
        assertEquals(Color.DKGRAY, ((ColorDrawable) ekran().getView().findViewById(R.id.lnrBirinciAnasayfaFragment).getBackground()).getColor());
    }

    /**
     * Fills every field and taps order, so each call replaces all values from the previous call.
     */
    private void siparisFormu(String ad, String telefon, String eposta, String adres, boolean kargo) {
        ((EditText) bul(R.id.txtSiparisAdSoyad)).setText(ad);
        ((EditText) bul(R.id.txtSiparisTelefonNumarasi)).setText(telefon);
        ((EditText) bul(R.id.txtSiparisEmailAdresi)).setText(eposta);
        ((EditText) bul(R.id.txtSiparisAdresiniz)).setText(adres);
        ((CheckBox) bul(R.id.chcSiparisKargoKabul)).setChecked(kargo);
        tikla(R.id.btnSiparisVer);
    }

    @Test
    public void siparisFormu_alanlariSiraylaDenetler_tamsaEpostaNiyetiBaslatir() {
        ac();
        tikla(R.id.lnrGirisSiparisVer);
        // A lone space counts as empty.
        siparisFormu(" ", "", "", "", false);
        assertEquals("Lütfen Adınız ve Soyadınızı giriniz.", toast());
        // Everything but the phone is filled, so getting the phone message shows that the fields
        // are checked in order and the first missing one is reported.
        siparisFormu("Ali Veli", " ", "a@b.example", "Adres", true);
        assertEquals("Lütfen Telefon Numaranızı giriniz.", toast());
        siparisFormu("Ali Veli", "555", "", "", false);
        assertEquals("Lütfen Email Adresinizi giriniz.", toast());
        siparisFormu("Ali Veli", "555", "a@b.example", "", false);
        assertEquals("Lütfen Adresinizi giriniz.", toast());
        siparisFormu("Ali Veli", "555", "a@b.example", "Ankara", false);
        assertEquals("Kargo ücretini ödeyeceğinizi kabul etmeden sipariş veremezsiniz.", toast());
        // No intent is started while any check fails.
        assertNull(shadowOf(main).getNextStartedActivity());

        siparisFormu("Ali Veli", "555", "a@b.example", "Ankara", true);
        Intent eposta = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, eposta.getAction());
        // The result is a mailto: link whose body is the HTML of the entered values, URI-encoded.
        assertEquals("mailto:order@shop.example?subject=Mushaflı Meal Siparişi&body=" + Uri.encode("<b>Ad Soyad : </b>Ali Veli"
                + "<br><b>Telefon Numarası : </b>555<br><b>E-mail Adresi : </b>a@b.example<br><b>Adres : </b>Ankara"),
                eposta.getDataString());
    }

    @Test
    public void siparisMetni_whatsappSorar_gitLinkiAcar_iptalKapatir() {
        ac();
        tikla(R.id.lnrGirisSiparisVer);
        tikla(R.id.txtMushafliMealSiparis);
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the question without starting anything.
        soru.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        bekle();
        assertFalse(soru.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        tikla(R.id.txtMushafliMealSiparis);
        soru = (AlertDialog) ShadowDialog.getLatestDialog();
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals("https://wa.me/900000000000", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(soru.isShowing());
    }
}
