/*
 * Drives MainActivity's home screen under Robolectric through the UygulamaTesti helpers. Each test
 * seeds the database with tumSureler or db.execSQL before ac() opens the app. It then taps views
 * by id and checks the screen returned by ekran(), the last toast, the intents the activity
 * started and values read back with deger(). The tests cover the typing header, the random verse
 * card, the entry buttons, the search dialog, the back key and the drawer menu.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.AnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.AramaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.AyarlarFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FavorilerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FihristAlfabeFragment;
import com.example.tevhid02.tevhidmeali.Fragments.KuranDinleFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MukaddimeFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MushafliMealFragment;
import com.example.tevhid02.tevhidmeali.Fragments.NotlarFragment;
import com.example.tevhid02.tevhidmeali.Fragments.SozlukFragment;
import com.example.tevhid02.tevhidmeali.Fragments.SurelerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import in.codeshuffle.typewriterview.TypeWriterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnasayfaTest extends UygulamaTesti {

    @Test
    public void baslikYazilarinSirayla_yazarVeDokununcaMukaddimeyiAcar() {
        ac();
        TypeWriterView baslik = bul(R.id.txtAnasayfaHeaderAnimated);
        // Waits are counted in 500 ms steps: after five steps the header has typed five
        // characters, "Tevhi".
        bekle(500 * 5);
        assertEquals("Tevhi", baslik.getText().toString());
        bekle(500 * 30);
        LinearLayout kutu = bul(R.id.lnrHeaderTextContainer);
        // By now the header container holds a single child, a second TypeWriterView.
        assertEquals(1, kutu.getChildCount());
        TypeWriterView ikinci = (TypeWriterView) kutu.getChildAt(0);
        bekle(500 * 20);
        // Only a prefix is compared, since the text is still being typed when it is read.
        assertEquals("Tevhid Meali ne kadar", ikinci.getText().toString().substring(0, 21));
        bekle(500 * 37);
        // The child is looked up again rather than reused from ikinci, so the check holds
        // whichever view the container now holds.
        assertEquals("Tevhid Meali neden", ((TextView) kutu.getChildAt(0)).getText().toString().substring(0, 18));

        tikla(R.id.rLnrAnasayfaHeader);
        assertTrue(ekran() instanceof MukaddimeFragment);
    }

    @Test
    public void rastgeleAyetKarti_kopyalarPaylasirYildizlarVeAyeteGider() {
        // Seeds every sura so that the random card has a verse to show.
        tumSureler();
        ac();
        String bilgi = ((TextView) bul(R.id.txtGirisSureAyetBilgisi)).getText().toString();
        // The \1 back-reference requires the number in parentheses to equal the sura number and
        // the verse to be 1, e.g. "Sure7 (7:1)".
        assertTrue(bilgi, bilgi.matches("Sure(\\d+) \\(\\1:1\\)"));
        // For "Sure7 (7:1)" the digits run from index 4 up to the first space, giving "7".
        String sure = bilgi.substring(4, bilgi.indexOf(' '));
        assertEquals("Sure" + sure + " ayet 1", ((TextView) bul(R.id.txtGirisAyetIcerigi)).getText().toString());

        tikla(R.id.imgGirisAyetiKopyala);
        ClipboardManager pano = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the Arabic line, the Turkish line, an empty line, then "(number/name,
        // verse)", e.g. "(7/Sure7, 1)".
        assertEquals("آية 1\nSure" + sure + " ayet 1\n\n(" + sure + "/Sure" + sure + ", 1)",
                pano.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Ayet Kopyalandı.", toast());

        tikla(R.id.imgGirisAyetiPaylas);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the real intent, and that
        // intent's text must match what was copied.
        Intent secici = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pano.getPrimaryClip().getItemAt(0).getText().toString(), paylas.getStringExtra(Intent.EXTRA_TEXT));

        ImageView yildiz = bul(R.id.imgGirisAyetiFavorilerimeEkle);
        // The star starts off; each tap flips ayet_yildizli in the database between "1" and "0",
        // and the icon changes with it.
        assertEquals(R.drawable.star_disable, resim(yildiz));
        tikla(R.id.imgGirisAyetiFavorilerimeEkle);
        assertEquals("1", deger("select ayet_yildizli from ayetler where sure_id='" + sure + "' and ayet_no='1'"));
        assertEquals(R.drawable.star_active, resim(yildiz));
        tikla(R.id.imgGirisAyetiFavorilerimeEkle);
        assertEquals("0", deger("select ayet_yildizli from ayetler where sure_id='" + sure + "' and ayet_no='1'"));

        tikla(R.id.imgGirisAyeteGit);
        assertTrue(ekran() instanceof AyetFragmentActivity);
        // Pages are zero-based, so sura 7 opens page 6.
        assertEquals(Integer.parseInt(sure) - 1, ((android.support.v4.view.ViewPager) bul(R.id.pager)).getCurrentItem());
    }

    @Test
    public void girisButonlari_ekranlariniAcarVeUyarilariniGosterir() {
        // With nothing seeded, Favorilerim only shows a toast, and the home screen stays.
        ac();
        tikla(R.id.lnrGirisMushafSirali);
        assertEquals("Yakında eklenecek inşallah", toast());
        tikla(R.id.lnrGirisTefsir);
        assertEquals("Yakında Eklenecek İnşallah", toast());
        tikla(R.id.lnrGirisFavorilerim);
        assertEquals("Hiç Favori Ayetiniz Yok.", toast());
        assertTrue(ekran() instanceof YeniAnasayfaFragment);
        tikla(R.id.lnrGirisIletisim);
        assertEquals("https://wa.me/900000000000", shadowOf(main).getNextStartedActivity().getDataString());

        // butonlar and ekranlar are parallel arrays: the button at index i must open the screen at
        // the same index.
        int[] butonlar = {R.id.lnrGirisNotlarim, R.id.lnrGirisKuran, R.id.lnrGirisSureler, R.id.lnrGirisMukaddime,
                R.id.lnrGirisFihrist, R.id.lnrGirisKuranDinle, R.id.lnrGirisSiparisVer, R.id.lnrGirisAyarlar};
        Class<?>[] ekranlar = {NotlarFragment.class, AyetFragmentActivity.class, SureListesiFragmentActivity.class,
                MukaddimeFragment.class, FihristAlfabeFragment.class, KuranDinleFragment.class,
                MushafliMealFragment.class, AyarlarFragment.class};
        for (int i = 0; i < butonlar.length; i++) {
            tikla(butonlar[i]);
            assertEquals(ekranlar[i], ekran().getClass());
            // Notlarım (index 0) still opens its screen, but it also warns that there are no
            // notes.
            if (i == 0)
                assertEquals("Hiç Notunuz Bulunmamaktadır.", toast());
            // Back must return to the home screen every time, which relies on ChangeFragment
            // stacking each replacement; bekle lets the pop run.
            main.onBackPressed();
            bekle();
            assertTrue(ekran() instanceof YeniAnasayfaFragment);
        }
    }

    @Test
    public void notVeFavoriVarken_uyarmadanAcar_kaldigimYerYokkenSurelerAcilir() {
        tumSureler();
        // One verse gets a note and a star, so Notlarım and Favorilerim open without a toast.
        // Emptying kaldigimYer makes Kuran open AnasayfaFragment instead of AyetFragmentActivity.
        db.execSQL("update ayetler set ayet_not='not', ayet_yildizli='1' where ayet_id='2001'");
        db.execSQL("delete from kaldigimYer");
        ac();
        tikla(R.id.lnrGirisNotlarim);
        // No toast is reported at all here.
        assertNull(toast());
        assertTrue(ekran() instanceof NotlarFragment);
        main.onBackPressed();
        bekle();
        tikla(R.id.lnrGirisFavorilerim);
        assertTrue(ekran() instanceof FavorilerFragment);
        main.onBackPressed();
        bekle();
        tikla(R.id.lnrGirisKuran);
        assertTrue(ekran() instanceof AnasayfaFragment);
    }

    @Test
    public void geri_anaekrandaUygulamayiKapatir_digerEkrandaGeriDoner() {
        ac();
        tikla(R.id.lnrGirisMukaddime);
        // onBackPressed from Mukaddime only pops back to the home screen and leaves the activity
        // running.
        main.onBackPressed();
        bekle();
        assertTrue(ekran() instanceof YeniAnasayfaFragment);
        assertFalse(main.isFinishing());
        View kok = ekran().getView();
        // A back key-down sent to the home fragment's root view is what finishes the activity.
        kok.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aramaPenceresi_yaziylaVeSesleArar_vazgecKapatir() {
        ac();
        shadowOf(main).clickMenuItem(R.id.action_search);
        bekle();
        EditText arama = bul(R.id.txtArama);
        // Surrounding spaces are trimmed, so " Rahman " arrives as "Rahman" in "parameter0".
        arama.setText(" Rahman ");
        tikla(R.id.btnAra);
        assertTrue(ekran() instanceof AramaFragment);
        assertEquals("Rahman", ekran().getArguments().getString("parameter0"));

        shadowOf(main).clickMenuItem(R.id.action_search);
        bekle();
        assertTrue(bul(R.id.btnAramaVazgec).isShown());
        tikla(R.id.btnAramaVazgec);
        bekle(1000);
        // Passes when the cancel button is either gone from the hierarchy or no longer shown.
        assertFalse(main.findViewById(R.id.btnAramaVazgec) != null && main.findViewById(R.id.btnAramaVazgec).isShown());

        shadowOf(main).clickMenuItem(R.id.action_search);
        bekle();
        tikla(R.id.imgSesliAraInLayout);
        ShadowActivity.IntentForResult ses = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ses.intent.getAction());
        // Voice search asks for a result with request code 100, and the reply is fed back through
        // receiveResult.
        assertEquals(100, ses.requestCode);
        ArrayList<String> sonuc = new ArrayList<>();
        // The trailing space checks that recognized text is trimmed too, giving "bakara".
        sonuc.add("bakara ");
        shadowOf(main).receiveResult(ses.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, sonuc));
        bekle();
        assertTrue(ekran() instanceof AramaFragment);
        assertEquals("bakara", ekran().getArguments().getString("parameter0"));

        shadowOf(main).clickMenuItem(R.id.action_setting);
        bekle();
        assertTrue(ekran() instanceof AyarlarFragment);
    }

    @Test
    public void cekmeceMenusu_herOgeyiEkraninaYaDaNiyetineGoturur() {
        tumSureler();
        // The last read place becomes sura 3, verse 2; the final kuran item must open the pager at
        // sura 3.
        db.execSQL("update kaldigimYer set KaldigimSureNo=3, KaldigimAyetNo=2");
        ac();
        NavigationView menu = bul(R.id.nav_view);
        DrawerLayout cekmece = bul(R.id.drawer_layout);
        // ogeler and ekranlar are parallel arrays, as in girisButonlari.
        int[] ogeler = {R.id.mukaddime, R.id.sureler, R.id.notlarim, R.id.fihrist, R.id.kurandinle, R.id.iletisim,
                R.id.sozluk, R.id.mushaf_sirali, R.id.anasayfa, R.id.kuran};
        Class<?>[] ekranlar = {MukaddimeFragment.class, SurelerFragment.class, NotlarFragment.class,
                FihristAlfabeFragment.class, KuranDinleFragment.class, MushafliMealFragment.class, SozlukFragment.class,
                MushafSirasiOkuFragmentActivity.class, YeniAnasayfaFragment.class, AyetFragmentActivity.class};
        for (int i = 0; i < ogeler.length; i++) {
            // The drawer is reopened before each item, and after the loop the selections must have
            // left it closed.
            cekmece.openDrawer(GravityCompat.START);
            menu.getMenu().performIdentifierAction(ogeler[i], 0);
            bekle();
            assertEquals(ekranlar[i], ekran().getClass());
        }
        // Zero-based page 2 is sura 3, the saved place.
        assertEquals(2, ((android.support.v4.view.ViewPager) bul(R.id.pager)).getCurrentItem());
        assertFalse(cekmece.isDrawerOpen(GravityCompat.START));

        menu.getMenu().performIdentifierAction(R.id.menu_paylas, 0);
        Intent paylas = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, paylas.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) paylas.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu.getMenu().performIdentifierAction(R.id.mesaj_gonder, 0);
        Intent mesaj = shadowOf(main).getNextStartedActivity();
        // The message item opens WhatsApp directly with an smsto: address rather than through a
        // chooser.
        assertEquals("com.whatsapp", mesaj.getPackage());
        assertEquals("smsto:900000000000@s.whatsapp.net", mesaj.getDataString());
    }
}
