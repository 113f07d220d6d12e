/*
 * Robolectric tests for reading screens: the sure list, the 114-tab sure pager, the last-position
 * record in `kaldigimYer`, ayet rows with their actions, audio playback through
 * `ShadowMediaPlayer`, the sure list tabs, the drawer's sure list, and mushaf pages. Each test
 * seeds sures and ayets, opens the app with `ac()`, then drives the UI through clicks,
 * `ChangeFragment` or the pager. It checks rows, icons, toasts, started intents and database
 * values. `sayfa` gets the fragment at a pager position through the pager's adapter, and `satir`
 * builds a fresh list row. `ayetNumarasi` reads the `ayetNumarasi` field of the first `CustomSpan`
 * in a text. Some tests also set static fields of `YeniAnasayfaFragment` or the
 * `ShadowMediaPlayer` media provider before acting.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.AnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.AyetFragment;
import com.example.tevhid02.tevhidmeali.Fragments.SurelerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.CustomSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OkumaTest extends UygulamaTesti {

    /**
     * The cast assumes the pager's adapter gives `Fragment` items.
     */
    private Fragment sayfa(ViewPager pager, int konum) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, konum);
    }

    /**
     * A null convert view makes the adapter inflate a new row for any position, laid out or not.
     */
    private View satir(ListView liste, int konum) {
        return liste.getAdapter().getView(konum, null, liste);
    }

    /**
     * Returns null when the text has no `CustomSpan` and otherwise reads only the first one.
     * `setAccessible` lets the read work whatever the field's access. A renamed field throws
     * `NoSuchFieldException`, and text that is not `Spanned` throws `ClassCastException`.
     */
    private static String ayetNumarasi(TextView arapca) throws Exception {
        CharSequence metin = arapca.getText();
        CustomSpan[] isaret = ((Spanned) metin).getSpans(0, metin.length(), CustomSpan.class);
        if (isaret.length == 0)
            return null;
        Field alan = CustomSpan.class.getDeclaredField("ayetNumarasi");
        alan.setAccessible(true);
        return (String) alan.get(isaret[0]);
    }

    @Test
    public void sureListesi_dokunulanSureyiAcar_kaldigimYerIsaretiyleKayitliSureyiAcar() {
        tumSureler();
        ac();
        new ChangeFragment(main).change(new AnasayfaFragment());
        bekle();
        ListView liste = bul(R.id.listView);
        // The list shows one row for each of the 114 seeded sures.
        assertEquals(114, liste.getAdapter().getCount());
        assertEquals("3. Sure3", ((TextView) satir(liste, 2).findViewById(R.id.sureAdTR)).getText().toString());
        // Clicking position 2 opens sure 3, shown with two ayet rows.
        liste.performItemClick(null, 2, 0);
        bekle();
        assertEquals("3", ((AyetFragment) ekran()).sureid);
        assertEquals(2, ((AyetFragment) ekran()).listView.getAdapter().getCount());

        // These static fields are set on the class before the home fragment is created. The new
        // `AnasayfaFragment` then goes straight to sure 7 instead of showing the list.
        YeniAnasayfaFragment.kaldigimYereGit = true;
        YeniAnasayfaFragment.kaldigimSureNo = 7;
        new ChangeFragment(main).change(new AnasayfaFragment());
        bekle();
        assertEquals("7", ((AyetFragment) ekran()).sureid);
    }

    @Test
    public void surePageri_114SekmeliKayitliSuredeAcilir_duraklayincaSureyiVeAyetiYazar_oAyettenAcilir() {
        tumSureler();
        // Ayet 0 plus ayets 3 to 40 give sure 3 enough rows to scroll to position 10. The final
        // assertion shows position 10 holding ayet 10.
        ayet(3, "0", "Besmele");
        for (int no = 3; no <= 40; no++)
            ayet(3, "" + no, "Uzun sure ayet " + no);
        // The saved position sure 5, ayet 1 makes the pager open on tab index 4, titled "5/Sure5".
        db.execSQL("update kaldigimYer set KaldigimSureNo=5, KaldigimAyetNo=1");
        ac();
        tikla(R.id.lnrGirisKuran);
        TabLayout sekmeler = bul(R.id.tab_layout);
        ViewPager pager = bul(R.id.pager);
        assertEquals(114, sekmeler.getTabCount());
        assertEquals("5/Sure5", sekmeler.getTabAt(4).getText().toString());
        assertEquals(4, pager.getCurrentItem());

        pager.setCurrentItem(2);
        bekle(600);
        AyetFragment ucuncu = (AyetFragment) sayfa(pager, 2);
        assertEquals("3", ucuncu.sureid);
        // After selecting position 10 and going back, the record holds sure 3 and ayet "10".
        ucuncu.listView.setSelection(10);
        bekle();
        main.onBackPressed();
        bekle();
        assertEquals("3", deger("select KaldigimSureNo from kaldigimYer"));
        assertEquals("10", deger("select KaldigimAyetNo from kaldigimYer"));

        // Reopening returns to tab 2 and scrolls that sure's list so position 10 is the first
        // visible row.
        tikla(R.id.lnrGirisKuran);
        bekle(600);
        ListView ayetler = ((AyetFragment) sayfa((ViewPager) bul(R.id.pager), 2)).listView;
        assertEquals(10, ayetler.getFirstVisiblePosition());
        assertEquals("10. Uzun sure ayet 10", ((TextView) ayetler.getChildAt(0).findViewById(R.id.ayetTR)).getText().toString());
    }

    @Test
    public void kaldigimYeriKaydetKapaliyken_sureyiBirakmakKaydetmez() {
        tumSureler();
        for (int no = 3; no <= 40; no++)
            ayet(3, "" + no, "Uzun sure ayet " + no);
        ac();
        tikla(R.id.lnrGirisAyarlar);
        ((Switch) bul(R.id.switchSonKaldigimYeriKaydet)).setChecked(false);
        // Back leaves the settings screen once the switch is off.
        main.onBackPressed();
        bekle();
        tikla(R.id.lnrGirisKuran);
        ViewPager pager = bul(R.id.pager);
        pager.setCurrentItem(2);
        bekle(600);
        ((AyetFragment) sayfa(pager, 2)).listView.setSelection(10);
        bekle();
        main.onBackPressed();
        bekle();
        // With saving off, the record keeps the values 1 and 1 it held before this visit.
        assertEquals("1", deger("select KaldigimSureNo from kaldigimYer"));
        assertEquals("1", deger("select KaldigimAyetNo from kaldigimYer"));
    }

    @Test
    public void ayetSatiri_metinleriIsaretiDipnotuVeSecdeyiGosterir() throws Exception {
        sure(1, "Fatiha", 5, 7, 1);
        sure(2, "Bakara", 87, 286, 1);
        ayet(2, "0", "Besmele");
        // A combined ayet "12-13" with a two-paragraph footnote and the prostration flag set.
        ayet(2, "12-13", "İki ayet.", "ayet_dipnot", "<p class=\"a\">Bir</p><p>İki</p>", "ayet_secde", "1");
        ayet(2, "14", "Tek ayet.");
        ac();
        AyetFragment ayetler = new AyetFragment();
        new ChangeFragment(main).sureId(ayetler, "2", "Bakara");
        bekle();
        View besmele = satir(ayetler.listView, 0);
        assertEquals("Besmele", ((TextView) besmele.findViewById(R.id.ayetTR)).getText().toString());
        // The besmele row gets no number marker and hides its share button.
        assertEquals(null, ayetNumarasi(besmele.findViewById(R.id.ayetAR)));
        assertEquals(View.GONE, besmele.findViewById(R.id.imgAyetiPaylas).getVisibility());

        View iki = satir(ayetler.listView, 1);
        assertEquals("آية 12-13  ", ((TextView) iki.findViewById(R.id.ayetAR)).getText().toString());
        assertEquals("١٢ - ١٣", ayetNumarasi(iki.findViewById(R.id.ayetAR)));
        // The range keeps its hyphen in the Turkish line: "12-13. İki ayet."
        assertEquals("12-13. İki ayet.", ((TextView) iki.findViewById(R.id.ayetTR)).getText().toString());
        // Both paragraphs become "Bir\nİki" inside parentheses plus a newline. The class attribute
        // leaves no trace.
        assertEquals("(Bir\nİki)\n", ((TextView) iki.findViewById(R.id.ayetDipnot)).getText().toString());
        assertEquals("(Secde Ayeti)", ((TextView) iki.findViewById(R.id.ayetSecde)).getText().toString());

        View tek = satir(ayetler.listView, 2);
        assertEquals("١٤", ayetNumarasi(tek.findViewById(R.id.ayetAR)));
        // Without a footnote or prostration flag the fields show empty text.
        assertEquals("", ((TextView) tek.findViewById(R.id.ayetDipnot)).getText().toString());
        assertEquals("", ((TextView) tek.findViewById(R.id.ayetSecde)).getText().toString());
    }

    @Test
    public void ayetSatiri_notVideoMakaleIsaretYildizPaylasVeKopyala() {
        sure(1, "Fatiha", 5, 7, 1);
        sure(2, "Bakara", 87, 286, 1);
        // Ayet 5 has a video link and an existing note; ayet 6 has an article link.
        ayet(2, "5", "Beşinci.", "ayet_video", "https://video.example/5", "ayet_not", "eski not");
        ayet(2, "6", "Altıncı.", "ayet_makale", "https://makale.example/6");
        ac();
        AyetFragment ayetler = new AyetFragment();
        new ChangeFragment(main).sureId(ayetler, "2", "Bakara");
        bekle();
        View bes = ayetler.listView.getChildAt(0);
        View alti = ayetler.listView.getChildAt(1);

        // The note icon is filled only for the ayet that already has a note.
        assertEquals(R.drawable.not_ekle_dolu, resim(bes.findViewById(R.id.imgNotEkle)));
        assertEquals(R.drawable.not_ekle_bos, resim(alti.findViewById(R.id.imgNotEkle)));
        bekle(600);
        assertEquals(View.GONE, alti.findViewById(R.id.lnrNot).getVisibility());
        alti.findViewById(R.id.imgNotEkle).performClick();
        assertEquals(View.VISIBLE, alti.findViewById(R.id.lnrNot).getVisibility());
        ((EditText) alti.findViewById(R.id.txtAyetNot)).setText("Benim'notum");
        alti.findViewById(R.id.imgAyetIleIlgiliNotuKaydet).performClick();
        assertEquals("Notunuz Kaydedildi.", toast());
        // The apostrophe in the typed note is stored as a backtick: "Benim'notum" becomes
        // "Benim`notum".
        assertEquals("Benim`notum", deger("select ayet_not from ayetler where ayet_id='2006'"));

        // The video icon shows only where a video link is set, and the article icon only where an
        // article link is set.
        assertEquals(View.VISIBLE, bes.findViewById(R.id.imgYoutubeVideo).getVisibility());
        assertEquals(View.GONE, bes.findViewById(R.id.imgMakaleyiOku).getVisibility());
        assertEquals(View.GONE, alti.findViewById(R.id.imgYoutubeVideo).getVisibility());
        bes.findViewById(R.id.imgYoutubeVideo).performClick();
        // Each click starts an activity whose data string is the link stored on the ayet.
        assertEquals("https://video.example/5", shadowOf(main).getNextStartedActivity().getDataString());
        alti.findViewById(R.id.imgMakaleyiOku).performClick();
        assertEquals("https://makale.example/6", shadowOf(main).getNextStartedActivity().getDataString());

        // The bookmark writes sure 2, ayet 6 to `kaldigimYer` and switches the icon to
        // `bookmark_active`.
        alti.findViewById(R.id.imgKaldigimYerIsaretle).performClick();
        assertEquals("2", deger("select KaldigimSureNo from kaldigimYer"));
        assertEquals("6", deger("select KaldigimAyetNo from kaldigimYer"));
        assertEquals(R.drawable.bookmark_active, resim(alti.findViewById(R.id.imgKaldigimYerIsaretle)));

        // The star toggles the flag from 0 to 1 and back to 0 on a second click.
        alti.findViewById(R.id.imgAyetiFavorilerimeEkle).performClick();
        assertEquals("1", deger("select ayet_yildizli from ayetler where ayet_id='2006'"));
        assertEquals(R.drawable.star_active, resim(alti.findViewById(R.id.imgAyetiFavorilerimeEkle)));
        alti.findViewById(R.id.imgAyetiFavorilerimeEkle).performClick();
        assertEquals("0", deger("select ayet_yildizli from ayetler where ayet_id='2006'"));

        alti.findViewById(R.id.imgAyetiKopyala).performClick();
        // The copied text has an empty line where the missing footnote would go. The reference
        // uses the sure name followed by "Suresi".
        String metin = "آية 6\nAltıncı.\n\n(2/Bakara Suresi, 6)";
        assertEquals(metin, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        alti.findViewById(R.id.imgAyetiPaylas).performClick();
        Intent paylas = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(metin, paylas.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ayetiDinle_ayarlardakiKariden_akisOlarakCalar_ikinciDokunusDuraklatir_hatadanSonraYenidenDener() {
        final List<DataSource> kaynaklar = new ArrayList<>();
        // Every data source the shadow player is asked about is recorded, so the list size counts
        // how many times playback was attempted.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource kaynak) -> {
            kaynaklar.add(kaynak);
            // the first try can't open the stream, as on a dropped line
            return kaynaklar.size() == 1 ? null : new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        sure(2, "Bakara", 87, 286, 1);
        ayet(2, "5", "Beşinci.");
        ac();
        AyetFragment ayetler = new AyetFragment();
        new ChangeFragment(main).sureId(ayetler, "2", "Bakara");
        bekle();
        ImageView dinle = ayetler.listView.getChildAt(0).findViewById(R.id.imgAyetiDinle);
        dinle.performClick();
        // The failed first attempt shows the connection toast.
        assertEquals("Lütfen internet bağlantınızı kontrol ediniz.", toast());
        dinle.performClick();
        // The second tap retries. The file name follows the sure_ayet form: 2_5 for sure 2, ayet
        // 5.
        assertEquals(DataSource.toDataSource("https://audio.example/assets/mp3/ar/ayet/husari/2_5.mp3"), kaynaklar.get(1));
        assertEquals(R.drawable.ayet_dinleniyor, resim(dinle));
        // A third tap pauses and restores the `ayeti_dinle` icon. The fourth resumes without
        // requesting a new source, which is why the count stays at 2.
        dinle.performClick();
        assertEquals(R.drawable.ayeti_dinle, resim(dinle));
        dinle.performClick();
        assertEquals(R.drawable.ayet_dinleniyor, resim(dinle));
        assertEquals(2, kaynaklar.size());
    }

    @Test
    public void sureListesiSekmeleri_tertipNuzulVeCuzSirasiyla_satirPagerdaSureyiAcar() {
        // The `sure` arguments are number, name, revelation order, ayet count and juz. Alak gets
        // revelation order 1 and 19 ayets, as the row text below shows.
        sure(1, "Fatiha", 5, 7, 1);
        sure(2, "Bakara", 87, 286, 1);
        sure(3, "Al-i İmran", 89, 200, 3);
        sure(96, "Alak", 1, 19, 30);
        ac();
        tikla(R.id.lnrGirisSureler);
        TabLayout sekmeler = bul(R.id.tab_layout);
        assertEquals("Tertip Sırası", sekmeler.getTabAt(0).getText().toString());
        assertEquals("Nuzül Sırası", sekmeler.getTabAt(1).getText().toString());
        assertEquals("Cüz", sekmeler.getTabAt(2).getText().toString());

        // Only the first two tab pages exist before the pager moves to tab 2, so two sure lists
        // are found.
        List<ListView> listeler = new ArrayList<>();
        for (Fragment f : ekran().getChildFragmentManager().getFragments())
            if (f instanceof SurelerFragment)
                listeler.add((ListView) f.getView().findViewById(R.id.listView));
        assertEquals(2, listeler.size());
        ListView tertip = listeler.get(0), nuzul = listeler.get(1);
        assertEquals("1. Fatiha", ((TextView) satir(tertip, 0).findViewById(R.id.sureAdTR)).getText().toString());
        assertEquals("96. Alak", ((TextView) satir(tertip, 3).findViewById(R.id.sureAdTR)).getText().toString());
        // The revelation-order list puts Alak first because its order value is 1.
        assertEquals("96. Alak", ((TextView) satir(nuzul, 0).findViewById(R.id.sureAdTR)).getText().toString());
        assertEquals("Nuzül: 1  Ayet Sayısı: 19", ((TextView) satir(nuzul, 0).findViewById(R.id.sureAyetSayi)).getText().toString());

        ((ViewPager) bul(R.id.pager)).setCurrentItem(2);
        bekle();
        ListView cuzler = null;
        for (Fragment f : ekran().getChildFragmentManager().getFragments())
            if (f instanceof SurelerFragment && ((SurelerFragment) f).tip == 2)
                cuzler = f.getView().findViewById(R.id.listView);
        // The juz list always has 30 rows, however few sures are seeded.
        assertEquals(30, cuzler.getAdapter().getCount());
        assertEquals("30. Cüz", cuzler.getAdapter().getItem(29));
        // Juz 1 opens the ayet pager on index 0.
        cuzler.performItemClick(null, 0, 0);
        bekle(600);
        assertTrue(ekran() instanceof AyetFragmentActivity);
        assertEquals(0, ((ViewPager) ekran().getView().findViewById(R.id.pager)).getCurrentItem());

        main.onBackPressed();
        bekle();
        // Alak, sure 96, opens on pager index 95.
        nuzul.performItemClick(null, 0, 0);
        bekle(600);
        assertEquals(95, ((ViewPager) ekran().getView().findViewById(R.id.pager)).getCurrentItem());

        // back on the home screen, no page of the tabs is left behind in the activity
        main.onBackPressed();
        main.onBackPressed();
        bekle();
        // Checks every fragment held by the activity's own fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof SurelerFragment);
    }

    @Test
    public void cekmecedekiSureler_tekListeOlarakAcilir() {
        // The sures are seeded out of order, yet Fatiha is row 0. Clicking row 1, Bakara, opens
        // pager index 1.
        sure(2, "Bakara", 87, 286, 1);
        sure(1, "Fatiha", 5, 7, 1);
        ac();
        menudenAc(R.id.sureler);
        ListView liste = bul(R.id.listView);
        assertEquals("1. Fatiha", ((TextView) satir(liste, 0).findViewById(R.id.sureAdTR)).getText().toString());
        liste.performItemClick(null, 1, 0);
        bekle(600);
        assertEquals(1, ((ViewPager) bul(R.id.pager)).getCurrentItem());
    }

    @Test
    public void mushafSayfalari_sureAdiylaBaslikliSayfaninAyetleri_sayfaKaydedilipYenidenAcilir() throws Exception {
        sure(1, "Fatiha", 5, 7, 1);
        sure(2, "Bakara", 87, 286, 1);
        // The page numbers place Fatiha ayets 1 and 2 on page 1, Bakara ayets 1 and 2 on page 2,
        // and Bakara ayet 3 on page 3, giving three tabs.
        ayet(1, "1", "Birinci.", "ayet_sayfa_no", "1");
        ayet(1, "2", "İkinci.", "ayet_sayfa_no", "1");
        ayet(2, "1", "Elif lam mim.", "ayet_sayfa_no", "2");
        ayet(2, "2", "Kitap.", "ayet_sayfa_no", "2");
        ayet(2, "3", "Gayb.", "ayet_sayfa_no", "3");
        ac();
        menudenAc(R.id.mushaf_sirali);
        bekle(600);
        TabLayout sekmeler = bul(R.id.tab_layout);
        assertEquals(3, sekmeler.getTabCount());
        assertEquals("Fatiha Suresi", sekmeler.getTabAt(0).getText().toString());
        // Page 1's tab shows only the sure name, while page 2's tab adds "2. Sayfa".
        assertEquals("Bakara Suresi 2. Sayfa", sekmeler.getTabAt(1).getText().toString());

        ViewPager pager = bul(R.id.pager);
        pager.setCurrentItem(1);
        bekle(600);
        TextView sayfa = sayfa(pager, 1).getView().findViewById(R.id.txtMushafSayfa);
        String metin = sayfa.getText().toString();
        // The page text starts with a sure header, includes ayets 1 and 2 but not ayet 3, and
        // carries one `CustomSpan` per ayet.
        assertTrue(metin, metin.startsWith("سورة 2"));
        assertTrue(metin, metin.contains("آية 1  ") && metin.contains("آية 2  ") && !metin.contains("آية 3"));
        CustomSpan[] isaretler = ((Spanned) sayfa.getText()).getSpans(0, metin.length(), CustomSpan.class);
        assertEquals(2, isaretler.length);

        // Moving to page 3 and back leaves page 2 as the last selected page before leaving.
        pager.setCurrentItem(2);
        bekle(600);
        pager.setCurrentItem(1);
        bekle(600);
        main.onBackPressed();
        bekle();
        // The mushaf record stores sure 2, and reopening lands on page index 1.
        assertEquals("2", deger("select KaldigimSureNo from kaldigimYerMushaf"));
        menudenAc(R.id.mushaf_sirali);
        bekle(600);
        assertEquals(1, ((ViewPager) bul(R.id.pager)).getCurrentItem());
        // Reopening builds a new `TabLayout` rather than reusing the old one.
        assertFalse(sekmeler == bul(R.id.tab_layout));
    }
}
