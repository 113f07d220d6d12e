/*
 * Tests the app's REST client, dictionary screen and update download against the local Sunucu
 * server. Each test first fills the server's lists or updates, then drives ManagerAll or
 * MainActivity and checks the returned objects, the screen, the database rows and the server's
 * request log. Because sunucuyuCalistir hands every test an emptied server, data set by one test
 * never reaches the next.
 */
package com.example.tevhid02.tevhidmeali;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.SozlukDetayFragment;
import com.example.tevhid02.tevhidmeali.Models.AlfabetikPojo;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.Models.MukaddimePojo;
import com.example.tevhid02.tevhidmeali.Models.NuzulPojo;
import com.example.tevhid02.tevhidmeali.Models.SozlukPojo;
import com.example.tevhid02.tevhidmeali.Models.SurelerPojo;
import com.example.tevhid02.tevhidmeali.RestApi.ManagerAll;
import com.example.tevhid02.tevhidmeali.Utils.UpdateManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sunucu.Sunucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SunucuTest extends UygulamaTesti {
    private Sunucu sunucu;

    @Before
    public void sunucuyuCalistir() throws Exception {
        // calistir starts the HTTPS server only on its first call; every call clears the lists,
        // updates, files, request log, error code and file lock.
        sunucu = Sunucu.calistir();
    }

    /**
     * Reads the arguments as key, value pairs, so an odd count throws on the last key.
     * LinkedHashMap keeps the given order, so Gson writes the fields in that order; nesne("a",
     * "1", "b", "2") gives {a=1, b=2}.
     */
    private static Map<String, String> nesne(String... alanlar) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < alanlar.length; i += 2)
            m.put(alanlar[i], alanlar[i + 1]);
        return m;
    }

    /**
     * The four suras come out of order, so each sorted endpoint shows its own order. The values
     * are strings, but the server parses sureno with Integer.parseInt, giving 1, 2, 10, 68 rather
     * than the string order 1, 10, 2, 68.
     */
    private List<Map<String, String>> sureler() {
        return Arrays.asList(
                nesne("sureno", "2", "sureAdTr", "Bakara", "sureNuzul", "87", "sureAdAr", "البقرة", "sureAyetSayi", "286"),
                nesne("sureno", "10", "sureAdTr", "Yunus", "sureNuzul", "51", "sureAdAr", "يونس", "sureAyetSayi", "109"),
                nesne("sureno", "1", "sureAdTr", "Fatiha", "sureNuzul", "5", "sureAdAr", "الفاتحة", "sureAyetSayi", "7"),
                nesne("sureno", "68", "sureAdTr", "Çağrı", "sureNuzul", "2", "sureAdAr", "القلم", "sureAyetSayi", "52"));
    }

    /**
     * Keeps the list's order, so toString gives the "[a, b]" form that the assertions compare.
     */
    private <T> List<String> alan(List<T> liste, java.util.function.Function<T, String> oku) {
        List<String> sonuc = new ArrayList<>();
        for (T t : liste)
            sonuc.add(oku.apply(t));
        return sonuc;
    }

    @Test
    public void restCagrilari_sunucudanUygulamaNesneleriOlarakDoner() throws Exception {
        // The same rows feed three lists, and the server sorts each one on its own field.
        sunucu.liste("sureler", sureler());
        sunucu.liste("alfabetik", sureler());
        sunucu.liste("nuzul", sureler());
        sunucu.liste("ayetler", Arrays.asList(nesne("sureId", "1", "ayetno", "1", "ayetTr", "Hamd"),
                nesne("sureId", "2", "ayetno", "1", "ayetTr", "Elif lam mim"),
                nesne("sureId", "2", "ayetno", "2", "ayetTr", "Bu kitap")));
        sunucu.liste("mukaddime", Arrays.asList(nesne("baslik", "Giriş", "icerik", "<p>Metin</p>")));
        sunucu.liste("sozluk", Arrays.asList(nesne("sozlukId", "1", "sozlukAd", "Tevhid", "sozlukIcerik", "Birleme")));

        List<SurelerPojo> sureler = ManagerAll.getInstance().sureler().execute().body();
        assertEquals("[1, 2, 10, 68]", alan(sureler, SurelerPojo::getSureno).toString());
        // After sorting by number, index 1 is sura 2.
        assertEquals("البقرة", sureler.get(1).getSureAdAr());
        List<AlfabetikPojo> alfabetik = ManagerAll.getInstance().alfabetik().execute().body();
        // The Turkish collator puts Ç between C and D. A plain String comparison would place Çağrı
        // after Yunus, because Ç's code point is above Y's.
        assertEquals("[Bakara, Çağrı, Fatiha, Yunus]", alan(alfabetik, AlfabetikPojo::getSureAdTr).toString());
        List<NuzulPojo> nuzul = ManagerAll.getInstance().nuzul().execute().body();
        assertEquals("[2, 5, 51, 87]", alan(nuzul, NuzulPojo::getSureNuzul).toString());
        // The id=2 query makes the server keep only rows whose sureId is "2", in their given
        // order.
        List<AyetlerPojo> ayetler = ManagerAll.getInstance().ayetler("2").execute().body();
        assertEquals("[Elif lam mim, Bu kitap]", alan(ayetler, AyetlerPojo::getAyetTr).toString());
        // A size of 3 shows the server saw no id= query and filtered nothing.
        assertEquals(3, ManagerAll.getInstance().ayetler(null).execute().body().size());
        MukaddimePojo mukaddime = ManagerAll.getInstance().mukaddime().execute().body().get(0);
        assertEquals("Giriş", mukaddime.getBaslik());
        assertEquals("<p>Metin</p>", mukaddime.getIcerik());
        assertEquals("Birleme", ManagerAll.getInstance().sozluk().execute().body().get(0).getSozlukIcerik());
        // Each log entry holds the Host header and the query exactly as sent.
        assertTrue(sunucu.istekler.contains("GET translation-service.example/api/ayetler?id=2"));
    }

    /**
     * Opens the dictionary from the navigation menu, then idles the main looper for at most 100 ×
     * 50 ms until the wait dialog closes. The reply arrives on another thread, so the test must
     * wait for it. The assertion then fails the test if the dialog is still open.
     */
    private ProgressDialog sozlukAc() throws Exception {
        ac();
        menudenAc(R.id.sozluk);
        // The cast assumes the latest dialog is the one the dictionary screen showed.
        ProgressDialog bekleme = (ProgressDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && bekleme.isShowing(); i++) {
            Thread.sleep(50);
            bekle();
        }
        assertFalse(bekleme.isShowing());
        return bekleme;
    }

    @Test
    public void sozluk_kelimeleriListeler_dokununcaAnlaminiGosterir() throws Exception {
        sunucu.liste("sozluk", Arrays.asList(nesne("sozlukId", "1", "sozlukAd", "Tevhid", "sozlukIcerik", "Birleme"),
                nesne("sozlukId", "2", "sozlukAd", "Meal", "sozlukIcerik", "Anlam")));
        sozlukAc();
        ListView liste = ekran().getView().findViewById(R.id.listView);
        assertEquals(2, liste.getAdapter().getCount());
        // Builds the row for position 1, which is the second entry, "Meal".
        assertEquals("Meal", ((TextView) liste.getAdapter().getView(1, null, liste).findViewById(android.R.id.text1)).getText().toString());
        // Clicks position 1 with no view and id 0.
        liste.performItemClick(null, 1, 0);
        bekle();
        assertTrue(ekran() instanceof SozlukDetayFragment);
        assertEquals("Meal", ((TextView) bul(R.id.baslik)).getText().toString());
        assertEquals("Anlam", ((TextView) bul(R.id.icerik)).getText().toString());
    }

    @Test
    public void sozluk_httpHatasindaVeBozukCevaptaBeklemePenceresiKapanir() throws Exception {
        sunucu.liste("sozluk", Arrays.asList(nesne("sozlukId", "1", "sozlukAd", "Tevhid", "sozlukIcerik", "Birleme")));
        // The server still builds the body but answers every /api/ path with status 500. The list
        // must stay without an adapter, and the dialog must close anyway.
        sunucu.apiHataKodu = 500;
        sozlukAc();
        assertNull(((ListView) ekran().getView().findViewById(R.id.listView)).getAdapter());

        sunucu.apiHataKodu = 0;
        // [1, 2] becomes an array of numbers rather than objects. No sort case covers "sozluk", so
        // the server sends it as given.
        sunucu.liste("sozluk", Arrays.asList(1, 2));
        sozlukAc();
        assertNull(((ListView) ekran().getView().findViewById(R.id.listView)).getAdapter());
    }

    /**
     * updatesChecked is static, so it is reset through reflection, with a null target, to make the
     * next ac() check for updates again.
     */
    private static void guncellemeyiSifirla() throws Exception {
        Field kontrol = UpdateManager.class.getDeclaredField("updatesChecked");
        kontrol.setAccessible(true);
        kontrol.set(null, false);
    }


    @Test
    public void guncellemeler_yeniOlaniAlipAyetleriGunceller_birDahaAlmaz_yarimKalaniYenidenAlir_kullaniciKimligiKalir() throws Exception {
        // Verse ids are sure * 1000 + number, so these rows are 2003 to 2006.
        sure(2, "Bakara", 87, 286, 1);
        ayet(2, "3", "Eski meal.");
        ayet(2, "4", "Eski dört.", "ayet_dipnot", "eski dipnot");
        ayet(2, "5", "Eski beş.");
        ayet(2, "6", "Eski altı.");
        // This local record is matched in lower case. The total of 3 requests below shows that
        // EskiGuncelleme is not fetched.
        ekle("guncellemeler", "guncelleme", "eskiguncelleme");
        JsonArray ayetler = new JsonArray();
        for (String no : new String[]{"3", "4"}) {
            JsonObject a = new JsonObject();
            a.addProperty("sure_adi", "2 - Bakara");
            a.addProperty("ayet_no", no);
            a.addProperty("ayet_tr", "Yeni meal " + no + ".");
            // Verse 3 sends a JSON null footnote, which is stored as "". Verse 4 replaces its old
            // footnote.
            a.add("ayet_dipnot", no.equals("3") ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive("yeni dipnot"));
            a.addProperty("ayet_video", "https://video.example/" + no);
            a.add("ayet_makale", JsonNull.INSTANCE);
            ayetler.add(a);
        }
        sunucu.guncelleme("EskiGuncelleme", new JsonArray());
        // its second verse lacks ayet_tr, so the update is left unrecorded and asked for again
        sunucu.guncelleme("Yarim", Arrays.asList(nesne("sure_adi", "2 - Bakara", "ayet_no", "5", "ayet_tr", "Yeni beş.",
                "ayet_dipnot", "", "ayet_video", "", "ayet_makale", ""), nesne("sure_adi", "2 - Bakara", "ayet_no", "6")));
        // The name is mixed case. The server matches it ignoring case, and the local record is
        // checked as "guncelleme-7".
        sunucu.guncelleme("Guncelleme-7", ayetler);

        guncellemeyiSifirla();
        ac();
        // The update runs off the main thread, so the test polls the table instead of idling once.
        bekleKadar(() -> "guncelleme-7".equals(deger("select guncelleme from guncellemeler where guncelleme='guncelleme-7'")));
        assertEquals("Yeni meal 3.", deger("select ayet_tr from ayetler where ayet_id='2003'"));
        assertEquals("", deger("select ayet_dipnot from ayetler where ayet_id='2003'"));
        assertEquals("", deger("select ayet_makale from ayetler where ayet_id='2003'"));
        assertEquals("https://video.example/3", deger("select ayet_video from ayetler where ayet_id='2003'"));
        assertEquals("yeni dipnot", deger("select ayet_dipnot from ayetler where ayet_id='2004'"));
        String kimlik = deger("select deger from kullanici_bilgileri where bilgi='Id'");
        assertEquals(12, kimlik.length());
        assertTrue(sunucu.istekler.contains("GET update-service.example/Guncellemeler/Al/" + kimlik + "/guncelleme-7"));
        // The three requests are VarMi, Al for yarim and Al for guncelleme-7.
        assertEquals(3, sunucu.istekler.size());
        // The first verse of the half-finished update is applied even though the update itself is
        // not recorded.
        assertEquals("Yeni beş.", deger("select ayet_tr from ayetler where ayet_id='2005'"));
        assertNull(deger("select guncelleme from guncellemeler where guncelleme='yarim'"));

        // Replaces Yarim with only its missing verse 6.
        sunucu.guncelleme("Yarim", Arrays.asList(nesne("sure_adi", "2 - Bakara", "ayet_no", "6", "ayet_tr", "Yeni altı.",
                "ayet_dipnot", "", "ayet_video", "", "ayet_makale", "")));
        sunucu.istekler.clear();
        guncellemeyiSifirla();
        ac();
        bekleKadar(() -> "yarim".equals(deger("select guncelleme from guncellemeler where guncelleme='yarim'")));
        // Leaves time for any later request to reach the log before the exact list is compared.
        Thread.sleep(300);
        // Only yarim is fetched, since guncelleme-7 and eskiguncelleme are now recorded.
        assertEquals("[GET update-service.example/Guncellemeler/VarMi, GET update-service.example/Guncellemeler/Al/" + kimlik + "/yarim]",
                sunucu.istekler.toString());
        assertEquals("Yeni altı.", deger("select ayet_tr from ayetler where ayet_id='2006'"));
        // The user id made on the first run is kept, not created again.
        assertEquals(kimlik, deger("select deger from kullanici_bilgileri where bilgi='Id'"));
    }
}
