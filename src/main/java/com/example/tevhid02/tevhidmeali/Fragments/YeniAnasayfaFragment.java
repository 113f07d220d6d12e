/*
 * Builds the app's home screen from the fragment_yeni_anasayfa layout and wires its parts to the
 * local SQLite database through DatabaseHelper. onCreateView runs four setup steps in order: the
 * typewriter header, the menu tiles, a random verse card, and the saved reading position. Most
 * tiles swap in another fragment through ChangeFragment. The header cycles through headerTexts by
 * rebuilding its TypeWriterView in onTypingEnd. The verse card keeps the chosen verse in instance
 * fields that its copy, share, favourite and go-to handlers read at click time. The static
 * kaldigim fields carry a surah and verse number and are set just before AyetFragmentActivity is
 * shown.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.AyetFragmentActivity;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.SureListesiFragmentActivity;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;

import in.codeshuffle.typewriterview.TypeWriterListener;
import in.codeshuffle.typewriterview.TypeWriterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YeniAnasayfaFragment extends Fragment implements TypeWriterListener{


    /**
     * Start at -1 and are overwritten by kaldigimYerYukle when a saved row exists, or by the verse
     * card's go-to button.
     */
    public static int kaldigimSureNo = -1;
    public static int kaldigimAyetNo = -1;
    public static boolean headerStarted = false;
    /**
     * Set to true just before AyetFragmentActivity is shown, both from the saved position and from
     * the random verse.
     */
    public static boolean kaldigimYereGit = false;
    /**
     * Fields filled by birAyet for the random verse; the card's click handlers read them when
     * clicked, not when the handlers are created.
     */
    String sureId="";
    String sureAd="";
    String ayetIcerigi="";
    String ayetIcerigiAr="";
    String ayetDipnot="";
    /**
     * Favourite flag of the shown verse as text, "0" or "1". The star handler flips it and writes
     * it back to the ayetler row.
     */
    String ayetYildizli="0";
    String ayetId="";
    int ayetNo =0;
    YeniAnasayfaFragment currentFragment;
    View view;
    /**
     * Kept so later click handlers can build DatabaseHelper and ChangeFragment from the inflater's
     * context.
     */
    LayoutInflater layoutInflater;
    ImageView imgAyetiFavorilerimeEkle;

    ChangeFragment changeFragment;
    /**
     * Shown in turn by the header animation. Index 0 is typed by headerTextTimer, and onTypingEnd
     * wraps around after the last entry.
     */
    final String[] headerTexts = new String[]{
        "Tevhid Meali neden yazıldı?  ",
        "Tevhid Meali ne kadar sürede yazıldı?  "
    };
    RelativeLayout rLnrAnasayfaHeader;
    TypeWriterView txtAnasayfaHeaderAnimated;
    TextView txtAnasayfaHeader;
    /**
     * Index of the next header text to type, not the one on screen.
     */
    int indexOfText = 0;
    LinearLayout lnrHeaderTextContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yeni_anasayfa, container, false);
        layoutInflater=inflater;
        currentFragment = this;
        // Any exception during setup shows a toast with its message, and the view is still
        // returned. Steps after the failing one are skipped.
        try {
            headerTextTimer();
            butonlariYukle();
            birAyet();
            // Must run after butonlariYukle, because it replaces the Quran tile's click listener
            // when a saved position exists.
            kaldigimYerYukle();

            // Assigned after headerTextTimer has started typing. onTypingEnd needs it, and it only
            // runs once the first text has finished.
            lnrHeaderTextContainer = view.findViewById(R.id.lnrHeaderTextContainer);

            // Back key on the home screen closes the activity
            view.setFocusableInTouchMode(true);
            // The view needs focus for key events to reach the listener set below.
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    // The event action is not checked, so both the press and the release of the
                    // back key call finish, and the event is consumed.
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                            getActivity().finish();
                        return true;
                    }
                    else
                    {
                        // Returning false lets every other key reach its default handling.
                        return false;
                    }
                }
            } );

        }
        catch (Exception e){
            Toast.makeText(inflater.getContext(), "yenianasayfafragment" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Types the first header text, sets indexOfText to 1 for the next one, and registers this
     * fragment so onTypingEnd can continue the cycle. Tapping the header area opens
     * MukaddimeFragment.
     */
    public void headerTextTimer(){
        indexOfText = 1;
        txtAnasayfaHeaderAnimated = view.findViewById(R.id.txtAnasayfaHeaderAnimated);
        rLnrAnasayfaHeader = view.findViewById(R.id.rLnrAnasayfaHeader);
        txtAnasayfaHeaderAnimated.setDelay(500);
        txtAnasayfaHeaderAnimated.setWithMusic(false);
        txtAnasayfaHeaderAnimated.animateText(headerTexts[0]);
        txtAnasayfaHeaderAnimated.setTypeWriterListener(this);

        rLnrAnasayfaHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new MukaddimeFragment());
            }
        });

    }

    /**
     * Gives each home tile its click action. Most tiles create a fresh ChangeFragment and swap in
     * a target fragment. The two tiles that only show a toast do nothing else.
     */
    public void butonlariYukle()
    {
        LinearLayout btnMushafSirali = view.findViewById(R.id.lnrGirisMushafSirali);
        btnMushafSirali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"Yakında eklenecek inşallah",Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout btnNotlar = view.findViewById(R.id.lnrGirisNotlarim);
        btnNotlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Only checks whether any verse has a non-empty note. The rows are not read,
                    // and the cursor is closed in both branches.
                    Cursor notlariGetir = new DatabaseHelper(layoutInflater.getContext()).myDataBase
                            .rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no,a.ayet_not from ayetler a " +
                                    "left  join sureler s on s.sure_id = a.sure_id " +
                                    "where a.ayet_not!=''",null);
                    if(notlariGetir.moveToNext()){
                        notlariGetir.close();
                    }
                    else{
                        notlariGetir.close();
                        Toast.makeText(getContext(),"Hiç Notunuz Bulunmamaktadır.",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex){}
                // Runs after the check whether notes exist, are missing or the query threw, so
                // NotlarFragment always opens. The toast only informs the user.
                changeFragment=new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new NotlarFragment());
            }
        });


        // This default listener opens AnasayfaFragment. kaldigimYerYukle replaces it when a
        // reading position is stored.
        LinearLayout btnKuranOku = view.findViewById(R.id.lnrGirisKuran);
        btnKuranOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new AnasayfaFragment());
            }
        });

        LinearLayout btnSureler = view.findViewById(R.id.lnrGirisSureler);
        btnSureler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new SureListesiFragmentActivity());
            }
        });

        LinearLayout btnMukaddime = view.findViewById(R.id.lnrGirisMukaddime);
        btnMukaddime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new MukaddimeFragment());
            }
        });

        LinearLayout btnIletisim = view.findViewById(R.id.lnrGirisIletisim);
        btnIletisim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://wa.me/900000000000");
                // ACTION_VIEW lets the system choose the app that handles this URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        LinearLayout btnFihrist = view.findViewById(R.id.lnrGirisFihrist);
        btnFihrist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new FihristAlfabeFragment());
            }
        });

        LinearLayout btnFavoriler = view.findViewById(R.id.lnrGirisFavorilerim);
        btnFavoriler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // favoriVarMi returns true when its query fails, so a database error still opens
                 // FavorilerFragment.
                 if(favoriVarMi()){
                     changeFragment = new ChangeFragment(layoutInflater.getContext());
                     changeFragment.change(new FavorilerFragment());
                 }
                 else{
                     Toast.makeText(getContext(),"Hiç Favori Ayetiniz Yok.",Toast.LENGTH_SHORT).show();
                 }
            }
        });

        LinearLayout btnSureDinle = view.findViewById(R.id.lnrGirisKuranDinle);
        btnSureDinle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new KuranDinleFragment());
            }
        });

        LinearLayout btnTefsirler = view.findViewById(R.id.lnrGirisTefsir);
        btnTefsirler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"Yakında Eklenecek İnşallah",Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout btnSiparisVer = view.findViewById(R.id.lnrGirisSiparisVer);
        btnSiparisVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new MushafliMealFragment());
            }
        });

        LinearLayout btnAyarlar = view.findViewById(R.id.lnrGirisAyarlar);
        btnAyarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment = new ChangeFragment(layoutInflater.getContext());
                changeFragment.change(new AyarlarFragment());
            }
        });
    }





    /**
     * Returns one verse count per surah, ordered by the numeric value of sure_id. The CAST makes
     * "10" sort after "9" rather than after "1". Returns an empty or partial list if the query
     * fails.
     */
    private List<Integer> ayetleriGetir()
	{
        List<Integer> sureAyetleri = new ArrayList<>();
        try{
            DatabaseHelper databaseHelper = new DatabaseHelper(layoutInflater.getContext());

            Cursor ayetler = databaseHelper.myDataBase.
            rawQuery("select CAST(sure_id as Integer),count(ayet_id) from ayetler group by sure_id order by CAST(sure_id as Integer)",
            null);

            while (ayetler.moveToNext()){
                sureAyetleri.add(ayetler.getInt(1));
            }
            ayetler.close();
        }
        catch (Exception ex){

        }
        return sureAyetleri;
    }

    /**
     * Builds labels of the form sure_no + ". " + sure_ad_tr, ordered numerically by sure_no;
     * sure_no "2" with name X gives "2. X". Returns an empty list if the query fails.
     */
    private List<String> sureleriGetir()
	{
        List<String> sureler = new ArrayList<>();
        try{
            DatabaseHelper databaseHelper = new DatabaseHelper(layoutInflater.getContext());
            Cursor sureNoAd = databaseHelper.myDataBase.rawQuery("select sure_no,sure_ad_tr from sureler order by CAST(sure_no as INTEGER)",null);

            while (sureNoAd.moveToNext()){
                sureler.add(sureNoAd.getString(0) + ". " + sureNoAd.getString(1));
            }
            sureNoAd.close();
        }
        catch (Exception ex){

        }
        return sureler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK is handled as a speech recognition result. The first
        // entry of EXTRA_RESULTS is trimmed and passed to AramaFragment as its argument.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            new ChangeFragment(getContext()).change(new AramaFragment(),new String[]{result.get(0).trim()});
        }
    }

    /**
     * Counts verses whose ayet_yildizli is '1'. A missing row gives false, and any exception gives
     * true.
     */
    private boolean favoriVarMi(){
        try{
            Cursor favoriSayisi = new DatabaseHelper(layoutInflater.getContext()).myDataBase
                    .rawQuery("select count(*) from ayetler where ayet_yildizli='1'",null);
            boolean favoriVarMi = false;
            if(favoriSayisi.moveToNext()){
                favoriVarMi = favoriSayisi.getInt(0) > 0;
            }

            favoriSayisi.close();
            return favoriVarMi;
        }
        catch (Exception ex){
            return true;
        }
    }

    /**
     * Reads the single stored position, if any, into the static fields. When a row exists, it
     * rebinds the Quran tile to resume from it. With no row, the statics keep their previous
     * values and the tile keeps the AnasayfaFragment action.
     */
    private void kaldigimYerYukle(){

        try{
            Cursor kaldigimSureAyet = new DatabaseHelper(layoutInflater.getContext()).myDataBase
                    .rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYer limit 1",null);
            if(kaldigimSureAyet.moveToNext()){
                kaldigimSureNo = kaldigimSureAyet.getInt(0);
                kaldigimAyetNo = kaldigimSureAyet.getInt(1);

                // A saved reading position exists: the Quran button resumes from it
                LinearLayout btnKuranOku = view.findViewById(R.id.lnrGirisKuran);
                btnKuranOku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Queries again at click time, so a position saved after this screen
                            // loaded is the one used.
                            Cursor kaldigimSureAyet = new DatabaseHelper(getContext()).myDataBase.rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYer limit 1",null);
                            if(kaldigimSureAyet.moveToNext()){
                                kaldigimSureNo = kaldigimSureAyet.getInt(0);
                                kaldigimAyetNo = kaldigimSureAyet.getInt(1);
                                // The flag and both numbers are set before the fragment change, so
                                // they are in place when AyetFragmentActivity is created.
                                kaldigimYereGit = true;
                                new ChangeFragment(getContext()).change(new AyetFragmentActivity());
                                kaldigimSureAyet.close();
                            }
                        }
                        catch (Exception ex){

                        }
                    }
                });
            }
            kaldigimSureAyet.close();
        }
        catch (Exception e){

        }
    }

    /**
     * Picks a random surah and verse, shows the verse text and its reference, and binds the four
     * icons. The chosen verse's data is kept in instance fields so the handlers use the verse on
     * screen.
     */
    public void birAyet(){
        TextView txtAyetIcerik = view.findViewById(R.id.txtGirisAyetIcerigi);
        TextView txtAyetBilgi = view.findViewById(R.id.txtGirisSureAyetBilgisi);
        Random random = new Random();
        // nextInt(114) gives 0..113, so sureNo falls in 1..114. It is matched against sure_no as
        // text in the query below.
        int sureNo = random.nextInt(114) + 1;

        ImageView imgGirisAyetiKopyala = view.findViewById(R.id.imgGirisAyetiKopyala);
        ImageView imgGirisAyetiPaylas = view.findViewById(R.id.imgGirisAyetiPaylas);
        ImageView imgGirisAyeteGit = view.findViewById(R.id.imgGirisAyeteGit);
        imgAyetiFavorilerimeEkle = view.findViewById(R.id.imgGirisAyetiFavorilerimeEkle);
        try{
            DatabaseHelper dbHelper = new DatabaseHelper(layoutInflater.getContext());

            // One query returns the surah's id, its name and its verse count, taken from a
            // subquery over ayetler.
            Cursor sureCursor = dbHelper.myDataBase.rawQuery("select s.sure_id,s.sure_ad_tr,(select count(*) from ayetler a2 where a2.sure_id=s.sure_id) from sureler s where s.sure_no='" + sureNo + "'",null);
            if(sureCursor.moveToNext()){
                sureId = sureCursor.getString(0);
                sureAd = sureCursor.getString(1);

                // nextInt(count-1)+1 gives 1..count-1; for a count of 7, nextInt(6) yields 0..5,
                // so the verse is 1..6. A count of 1 passes 0, which nextInt rejects with an
                // exception that the outer catch logs.
                ayetNo = random.nextInt(sureCursor.getInt(2)-1) + 1;
            }
            else{
                // With no surah for the number, the method returns before any icon listener is
                // set, so the icons do nothing.
                sureCursor.close();
                return;
            }
            sureCursor.close();
            txtAyetBilgi.setText(sureAd +" (" + sureNo + ":"+ ayetNo +")");

            // The verse is matched by its number within the surah's id. Both values are compared
            // as text.
            Cursor ayetCursor = dbHelper.myDataBase.rawQuery("select ayet_tr,ayet_ar,ayet_dipnot,ayet_yildizli,ayet_id from ayetler where ayet_no='" + ayetNo + "' and sure_id='" + sureId + "'",null);
            // If no verse row matches, the fields keep their earlier values ("" and "0" on first
            // use) and the text view is left unchanged.
            if(ayetCursor.moveToNext()){
                ayetIcerigi = ayetCursor.getString(0);
                ayetIcerigiAr = ayetCursor.getString(1);
                ayetDipnot = ayetCursor.getString(2);
                ayetYildizli = ayetCursor.getString(3);
                ayetId = ayetCursor.getString(4);
                txtAyetIcerik.setText(ayetIcerigi);
            }
            ayetCursor.close();

            imgGirisAyetiKopyala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the copied text as the Arabic line, the translation and the footnote,
                    // followed by "(sureId/sureAd, ayetNo)". For example, id "2", name X and verse
                    // 5 end with "(2/X, 5)".
                    String ayetIcerik = ayetIcerigiAr + "\n";
                    ayetIcerik += ayetIcerigi + "\n";
                    ayetIcerik += ayetDipnot + "\n";
                    ayetIcerik += "(" + sureId + "/" + sureAd + ", " + ayetNo +")";

                    ClipboardManager clipboard = (ClipboardManager)
                            getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                    // The label is metadata on the clip; only the second argument is pasted.
                    ClipData clip = ClipData.newPlainText("Tevhid Meali",ayetIcerik);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(),"Ayet Kopyalandı.",Toast.LENGTH_SHORT).show();
                }
            });

            imgGirisAyetiPaylas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String ayetIcerik = ayetIcerigiAr + "\n";
                    ayetIcerik += ayetIcerigi + "\n";
                    ayetIcerik += ayetDipnot + "\n";
                    ayetIcerik += "(" + sureId + "/" + sureAd + ", " + ayetNo +")";

                    // Sends the same text as the copy button. createChooser makes the system show
                    // its app picker on every share.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayeti Paylaş");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ayetIcerik);
                    getContext().startActivity(Intent.createChooser(sendIntent, "Paylaş"));
                }
            });

            // Only "0" shows the empty star; any other stored value shows the active one.
            if(ayetYildizli.trim().equals("0")){
                imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_disable);
            }
            else{
                imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
            }

            imgAyetiFavorilerimeEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String yeniDeger = "1";
                    // Only "1" counts as a favourite here, so any other value, including "0", is
                    // switched to "1".
                    if(ayetYildizli.trim().equals("1")){
                        imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_disable);
                        yeniDeger = "0";
                    }
                    else{
                        imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
                        yeniDeger = "1";
                    }

                    try{
                        // The field changes before the database write. If execSQL throws, the icon
                        // and field are already switched while the row keeps its old value.
                        ayetYildizli = yeniDeger;
                        DatabaseHelper db = new DatabaseHelper(getContext());
                        db.myDataBase.execSQL("update ayetler set ayet_yildizli='" + yeniDeger + "' where ayet_id='" + ayetId + "'");
                    }
                    catch (Exception ex){}
                }
            });

            imgGirisAyeteGit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the random verse's surah id and verse number into the shared statics,
                    // sets the flag, and then opens AyetFragmentActivity.
                    kaldigimSureNo = Integer.parseInt(sureId);
                    kaldigimAyetNo = ayetNo;
                    kaldigimYereGit = true;
                    ChangeFragment changeFragment = new ChangeFragment(getContext());
                    changeFragment.change(new AyetFragmentActivity());
                }
            });
        }
        catch (Exception ex){
            // Concatenating "" turns a null exception message into the text "null" before logging.
            Log.i("err",ex.getMessage() +"");
        }
    }

    /**
     * No action is needed when typing starts; the method exists because TypeWriterListener
     * requires it.
     */
    @Override
    public void onTypingStart(String text) {

    }

    /**
     * Characters need no handling as they are typed; only the end of a text drives the cycle.
     */
    @Override
    public void onCharacterTyped(String text, int position) {

    }

    /**
     * Continues the header cycle. With two texts: the first end shows index 1 and sets it to 2.
     * The next end wraps 2 to 0, shows index 0 and sets it to 1, and so on.
     */
    @Override
    public void onTypingEnd(String text) {
        try{
            if(indexOfText == headerTexts.length){
                indexOfText = 0;
            }
            // Stops the old view before it is removed. A new TypeWriterView is built for each text
            // instead of reusing the old one.
            txtAnasayfaHeaderAnimated.removeAnimation();
            // Assumes the header view sits directly inside lnrHeaderTextContainer.
            lnrHeaderTextContainer.removeView(txtAnasayfaHeaderAnimated);
            txtAnasayfaHeaderAnimated = new TypeWriterView(getContext());
            txtAnasayfaHeaderAnimated.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            lnrHeaderTextContainer.addView(txtAnasayfaHeaderAnimated);
            // The new view is made in code, so gravity, background and colour are set here again.
            txtAnasayfaHeaderAnimated.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            txtAnasayfaHeaderAnimated.setBackgroundResource(R.drawable.anasayfa_header);
            txtAnasayfaHeaderAnimated.setTextColor(Color.WHITE);
            txtAnasayfaHeaderAnimated.setDelay(500);
            txtAnasayfaHeaderAnimated.setWithMusic(false);
            txtAnasayfaHeaderAnimated.animateText(headerTexts[indexOfText]);
            // Registering on the new view keeps the chain going; each finished text starts the
            // next.
            txtAnasayfaHeaderAnimated.setTypeWriterListener(this);
            indexOfText = indexOfText + 1;
        }
        catch (Exception e){

        }
    }

    /**
     * Removal events are ignored; the view is swapped out only in onTypingEnd.
     */
    @Override
    public void onTypingRemoved(String text) {

    }
}
