/*
 * Robolectric tests for the list screens: preface, my notes, favorites, the index and search. Each
 * test seeds rows through `db` and the inherited seeding helpers, then opens the app with `ac()`.
 * It then clicks through to a screen and checks list rows, database values, toasts and the intents
 * started from `main`. The four private helpers share one path: `liste` finds a `ListView` in the
 * current screen fragment's view, `satir` builds one row from its adapter, and `metin` or
 * `satirlar` read a `TextView` from that row. Seeding must come before `ac()`, since the screens
 * read the database when they open.
 */
package com.example.tevhid02.tevhidmeali;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Fragments.AramaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FavorilerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FihristAyetlerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FihristBasliklarFragment;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListelerTest extends UygulamaTesti {

    /**
     * Reads from the view of the fragment returned by `ekran()`, so it only works once that
     * fragment's view exists. A wrong id gives a `ClassCastException` or a `NullPointerException`.
     */
    private ListView liste(int id) {
        return (ListView) ekran().getView().findViewById(id);
    }

    /**
     * Passing a null convert view makes the adapter inflate a fresh row for any position, even one
     * not laid out on screen. `getChildAt` only returns attached rows.
     */
    private View satir(ListView liste, int konum) {
        return liste.getAdapter().getView(konum, null, liste);
    }

    private String metin(View satir, int id) {
        return ((TextView) satir.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row for every adapter position and keeps one field from each. An empty
     * adapter gives an empty list. The result's `toString` gives the `[a, b]` form the assertions
     * compare against.
     */
    private List<String> satirlar(ListView liste, int id) {
        List<String> sonuc = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++)
            sonuc.add(metin(satir(liste, i), id));
        return sonuc;
    }


    @Test
    public void mukaddime_siraylaTemizBaslikVeHtmlIcerikGosterir() {
        // Id 2 is inserted before id 1, yet the assertions expect id 1 in the first row, so row
        // order does not follow insertion order.
        ekle("mukaddime", "mukaddime_id", "2", "mukaddime_baslik", "<h2>İkinci</h2>", "mukaddime_icerik", "<p>Metin <b>kalın</b></p>");
        ekle("mukaddime", "mukaddime_id", "1", "mukaddime_baslik", "<p>Giriş</p><sup>1</sup>", "mukaddime_icerik", "Önsöz<sup>1</sup>");
        ac();
        tikla(R.id.lnrGirisMukaddime);
        ListView liste = liste(R.id.listView);
        assertEquals(2, liste.getAdapter().getCount());
        // The title loses the superscript digit entirely and keeps a newline from the paragraph
        // ("Giriş\n"). The content keeps the superscript digit as plain text ("Önsöz1").
        assertEquals("Giriş\n", metin(satir(liste, 0), R.id.baslik));
        assertEquals("Önsöz1", metin(satir(liste, 0), R.id.icerik));
        assertEquals("İkinci", metin(satir(liste, 1), R.id.baslik));
        // The bold tag is dropped, leaving only its text. Trimming ignores any whitespace left by
        // the paragraph.
        assertEquals("Metin kalın", metin(satir(liste, 1), R.id.icerik).trim());
    }

    @Test
    public void notlarim_notluAyetleriGosterir_ayeteGider_silmedenOnceSorar() {
        tumSureler();
        // Only ayet 2002 gets a note, so the notes list must hold exactly one row. The assertions
        // show id 2002 being shown as sure 2, ayet 2.
        db.execSQL("update ayetler set ayet_not='Önemli', ayet_dipnot='<p>Dip</p>' where ayet_id='2002'");
        ac();
        tikla(R.id.lnrGirisNotlarim);
        ListView liste = liste(R.id.lstFihristAyetler);
        assertEquals(1, liste.getAdapter().getCount());
        // Uses the attached child rather than a fresh adapter view, so the clicks below reach the
        // listeners of the row on screen.
        View satir = liste.getChildAt(0);
        assertEquals("Önemli", metin(satir, R.id.txtNotlarAyetNot));
        assertEquals("(2/Sure2, 2)", metin(satir, R.id.txtSureAyetBilgisi));
        assertEquals("2. Sure2 ayet 2", metin(satir, R.id.txtAyetTR));
        // The footnote HTML is rendered and wrapped in parentheses with a trailing newline.
        assertEquals("(Dip)\n", metin(satir, R.id.txtAyetDipnot));

        satir.findViewById(R.id.imgSBAyetiFavorilerimeEkle).performClick();
        // Starring from the notes list writes 1 to the ayet's star column.
        assertEquals("1", deger("select ayet_yildizli from ayetler where ayet_id='2002'"));
        satir.findViewById(R.id.imgSBAyetiKopyala).performClick();
        String kopya = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text joins the Arabic line, the translation, the raw footnote HTML (not
        // rendered) and the reference, separated by newlines.
        assertEquals("آية 2\nSure2 ayet 2\n<p>Dip</p>\n(2/Sure2, 2)", kopya);
        satir.findViewById(R.id.imgSBAyetiPaylas).performClick();
        // Sharing starts a chooser whose wrapped intent carries the same text that was copied.
        assertEquals(kopya, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        satir.findViewById(R.id.imgSBNotuSil).performClick();
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        // The note is still stored while the dialog is open, so deletion must wait for the
        // positive button.
        assertEquals("Önemli", deger("select ayet_not from ayetler where ayet_id='2002'"));
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals("", deger("select ayet_not from ayetler where ayet_id='2002'"));
        assertEquals("Not başarıyla silindi", toast());

        // The same row is still used after its note was deleted. Go-to opens the ayet pager on
        // item 1 for sure 2.
        satir.findViewById(R.id.imgSBAyeteGit).performClick();
        bekle(600);
        assertTrue(ekran() instanceof AyetFragmentActivity);
        assertEquals(1, ((ViewPager) bul(R.id.pager)).getCurrentItem());
    }

    @Test
    public void favorilerim_yildizliAyetleriGosterir_yildiziKaldirirVeAyeteGider() {
        tumSureler();
        // Two ayets are starred. Row 1 is expected to be 9002, with 5001 in row 0.
        db.execSQL("update ayetler set ayet_yildizli='1' where ayet_id in ('5001','9002')");
        ac();
        tikla(R.id.lnrGirisFavorilerim);
        assertTrue(ekran() instanceof FavorilerFragment);
        ListView liste = liste(R.id.lstFihristAyetler);
        assertEquals(2, liste.getAdapter().getCount());
        View satir = liste.getChildAt(1);
        assertEquals("(9/Sure9, 2)", metin(satir, R.id.txtSureAyetBilgisi));
        satir.findViewById(R.id.imgSBAyetiFavorilerimeEkle).performClick();
        // On an already starred row the star click clears the flag to 0 and switches the icon to
        // `star_disable`.
        assertEquals("0", deger("select ayet_yildizli from ayetler where ayet_id='9002'"));
        assertEquals(R.drawable.star_disable, resim(satir.findViewById(R.id.imgSBAyetiFavorilerimeEkle)));
        satir.findViewById(R.id.imgSBAyetiKopyala).performClick();
        assertEquals("Ayet Kopyalandı.", toast());
        satir.findViewById(R.id.imgSBAyetiPaylas).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        satir.findViewById(R.id.imgSBAyeteGit).performClick();
        bekle(600);
        // Sure 9 opens on pager item 8, so the pager index is the sure number minus one.
        assertEquals(8, ((ViewPager) bul(R.id.pager)).getCurrentItem());
    }

    @Test
    public void fihrist_harfBasliklarVeAyetler_harfGrubuHerHarfiKapsar() {
        sure(2, "Bakara", 87, 286, 1);
        ayet(2, "3", "Gayba inanırlar.");
        ayet(2, "5", "Kurtuluşa erenler.");
        // Ids 1 and 2 are letter entries; ids 34 to 37 are titles. The first list shows only the
        // two letter entries.
        ekle("fihrist", "fihrist_id", "1", "fihrist_adi", "A");
        ekle("fihrist", "fihrist_id", "2", "fihrist_adi", "Ç-D");
        ekle("fihrist", "fihrist_id", "34", "fihrist_adi", "Ahiret");
        ekle("fihrist", "fihrist_id", "35", "fihrist_adi", "Çile");
        ekle("fihrist", "fihrist_id", "36", "fihrist_adi", "Dua");
        ekle("fihrist", "fihrist_id", "37", "fihrist_adi", "Bereket");
        ekle("fihristayet", "fihristayet_fihrist_id", "34", "fihristAyet_sure_id", "2", "fihristAyet_ayet", "3");
        ekle("fihristayet", "fihristayet_fihrist_id", "34", "fihristAyet_sure_id", "2", "fihristAyet_ayet", "5");
        ac();
        tikla(R.id.lnrGirisFihrist);
        ListView harfler = liste(R.id.lstFihrist);
        assertEquals(2, harfler.getAdapter().getCount());

        // The "Ç-D" group collects titles starting with either letter, Çile and Dua, and leaves
        // out Ahiret and Bereket.
        harfler.performItemClick(null, 1, 0);
        bekle();
        assertTrue(ekran() instanceof FihristBasliklarFragment);
        ListView grup = liste(R.id.lstFihrist);
        assertEquals("Çile", grup.getAdapter().getItem(0));
        assertEquals("Dua", grup.getAdapter().getItem(1));
        assertEquals(2, grup.getAdapter().getCount());
        // Back returns to the letter list, so the next lookup finds the letter list again.
        main.onBackPressed();
        bekle();

        // Letter "A" yields only "Ahiret"; "Bereket" is excluded.
        liste(R.id.lstFihrist).performItemClick(null, 0, 0);
        bekle();
        ListView basliklar = liste(R.id.lstFihrist);
        assertEquals(1, basliklar.getAdapter().getCount());
        assertEquals("Ahiret", basliklar.getAdapter().getItem(0));
        basliklar.performItemClick(null, 0, 0);
        bekle();
        assertTrue(ekran() instanceof FihristAyetlerFragment);
        ListView ayetler = liste(R.id.lstFihristAyetler);
        // The two link rows attach title 34 to ayets 3 and 5 of sure 2. Each row shows as the ayet
        // number, a dot, then the text.
        assertEquals("[3. Gayba inanırlar., 5. Kurtuluşa erenler.]", satirlar(ayetler, R.id.txtAyetTR).toString());
    }

    /**
     * Opens the search fragment directly, passing the query as the single element of a string
     * array.
     */
    private ListView ara(String metin) {
        new ChangeFragment(main).change(new AramaFragment(), new String[]{metin});
        bekle();
        return liste(R.id.lstFihristAyetler);
    }

    @Test
    public void arama_sureAyetSureNoktaAyetSureAdiVeMetinBicimleri() {
        sure(2, "Bakara", 87, 286, 1);
        sure(3, "Âl-i İmran", 89, 200, 3);
        sure(7, "A'râf", 39, 206, 8);
        ayet(2, "255", "Kürsî ayeti.");
        ayet(3, "5", "Gizli kalmaz.");
        ayet(7, "1", "Elif lam mim sad.");
        ayet(2, "256", "Dinde zorlama yoktur, rahmet.");
        ayet(3, "7", "Bağış (hibe) O'nundur.");
        ac();
        // The accepted query forms are name and ayet, "sure.ayet", and names without circumflex,
        // capital İ or apostrophe. For example, "Al-i imran 5" and "Araf 1" match "Âl-i İmran" and
        // "A'râf".
        assertEquals("[255. Kürsî ayeti.]", satirlar(ara("Bakara 255"), R.id.txtAyetTR).toString());
        assertEquals("[5. Gizli kalmaz.]", satirlar(ara("Âl-i İmran 5"), R.id.txtAyetTR).toString());
        assertEquals("[5. Gizli kalmaz.]", satirlar(ara("Al-i imran 5"), R.id.txtAyetTR).toString());
        assertEquals("[1. Elif lam mim sad.]", satirlar(ara("Araf 1"), R.id.txtAyetTR).toString());
        assertEquals("[255. Kürsî ayeti.]", satirlar(ara("2.255"), R.id.txtAyetTR).toString());

        // A name alone returns a sure row. Clicking it opens the pager on index 6 for sure 7.
        ListView sureler = ara("Arâf");
        assertEquals("7. A'râf Suresi", metin(satir(sureler, 0), R.id.txtAramaSonucuSureBilgisi));
        satir(sureler, 0).performClick();
        bekle(600);
        assertEquals(6, ((ViewPager) bul(R.id.pager)).getCurrentItem());

        // Free text search shows the whole ayet and wraps the matched word in exactly one bold
        // span.
        ListView metinde = ara("rahmet");
        View bulunan = satir(metinde, 0);
        assertEquals("256. Dinde zorlama yoktur, rahmet.", metin(bulunan, R.id.txtAyetTR));
        Spanned vurgulu = (Spanned) ((TextView) bulunan.findViewById(R.id.txtAyetTR)).getText();
        StyleSpan[] kalin = vurgulu.getSpans(0, vurgulu.length(), StyleSpan.class);
        assertEquals(1, kalin.length);
        assertEquals("rahmet", vurgulu.subSequence(vurgulu.getSpanStart(kalin[0]), vurgulu.getSpanEnd(kalin[0])).toString());
        // A query containing parentheses still finds the ayet.
        assertEquals("7. Bağış (hibe) O'nundur.", metin(satir(ara("(hibe)"), 0), R.id.txtAyetTR));
    }

    @Test
    public void arama_sonucYoksaArananiAnanMesajGosterir() {
        sure(2, "Bakara", 87, 286, 1);
        ac();
        ara("yokluk");
        // With no results, the container holds a single `TextView` whose message names the query.
        LinearLayout kutu = ekran().getView().findViewById(R.id.lnrFihristAyetler);
        assertEquals(1, kutu.getChildCount());
        assertEquals("yokluk ile ilgili arama sonucu bulunamadı.", ((TextView) kutu.getChildAt(0)).getText().toString().trim());
    }
}
