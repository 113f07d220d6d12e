/*
 * Shows the verses of one chapter as a list read from the local database, can scroll to a saved
 * reading position, and writes the top visible row back to the database when the fragment stops.
 * The caller must set sureid before the view is created. onCreateView builds the title from
 * MainActivity.SureAdlari and calls ayetleriYukle. That method fills the list through listele,
 * makes the one-time jump driven by the static YeniAnasayfaFragment fields, and hides the floating
 * menu. onStop later reads the same ListView to store the position.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Adapters.AyetlerAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.MainActivity;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.List;

public class AyetFragment extends Fragment {
    /**
     * sureid holds the 1-based chapter number as text. It is parsed with Integer.parseInt, so null
     * or non-numeric text throws in onCreateView.
     */
    public String sureid, ayetPosition;
    View view;
    LayoutInflater layoutInflater;
    List<AyetlerPojo> list;
    String oncekiSureId, oncekiSureAd, sonrakiSureId, sonrakiSureAd, sureadi;

    AyetlerAdapter ayetlerAdapter;

    public ListView listView;
    FloatingActionsMenu fabMenu;
    FloatingActionButton fabSonrakiSureyeGit, fabOncekiSureyeGit;
    Typeface normal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ayet, container, false);

        layoutInflater = inflater;
        normal = Typeface.createFromAsset(getContext().getAssets(), "fonts/orbiRegular.ttf");
        // Stops the window from resizing or panning when the soft keyboard opens over this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The array is 0-based, so sureid "2" reads SureAdlari[1] and appends " Suresi". A sureid
        // of 0, or one past the array length, throws ArrayIndexOutOfBoundsException.
        ayetleriYukle(MainActivity.SureAdlari[Integer.parseInt(sureid) - 1] + " Suresi");

        return view;

    }

    private void ayetleriYukle(String sureadi) {
        listView = (ListView) view.findViewById(R.id.listView);


        listView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        // Must be stored before listele runs, because listele passes this title to the adapter.
        this.sureadi = sureadi;

        listele(sureid);

        // The saved chapter is compared as text, so kaldigimSureNo 2 becomes "2". The flag is
        // cleared before the jump, so later openings of the same chapter start at the top.
        if (YeniAnasayfaFragment.kaldigimYereGit && sureid.equals(YeniAnasayfaFragment.kaldigimSureNo + "")) {
            YeniAnasayfaFragment.kaldigimYereGit = false;

            // Only jump when the saved verse is past the start of the list
            if (YeniAnasayfaFragment.kaldigimAyetNo != 1 && YeniAnasayfaFragment.kaldigimAyetNo != 0) {
                // The saved verse number is used directly as a list position; row 0 is the
                // verse-0 row, so it lands on that verse.
                listView.setSelection(YeniAnasayfaFragment.kaldigimAyetNo);
            }
        }
        // Runs after the list is built. It only hides the menu and attaches no actions.
        sureGecisleriDuzenle();


    }

    /**
     * Collapses the menu and then hides it, so no chapter-jump buttons show on this screen.
     */
    private void sureGecisleriDuzenle() {

        fabMenu = (FloatingActionsMenu) view.findViewById(R.id.fabMenuSureyeGit);
        fabMenu.collapse();
        fabMenu.setVisibility(View.GONE);
    }


    /**
     * Returns the Turkish name from the first matching sureler row. It returns an empty string
     * when no row matches or when any exception is thrown.
     */
    private String sureAdiGetir(String sure_id) {
        String sure_ad = "";
        try {
            DatabaseHelper db = new DatabaseHelper(layoutInflater.getContext());
            Cursor cursor = db.myDataBase.rawQuery("select sure_ad_tr from sureler" +
                    " where sure_id='" + sure_id + "'", null);
            if (cursor.moveToNext()) {
                sure_ad = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            sure_ad = "";
        }
        return sure_ad;
    }

    /**
     * Saving needs the preference read below to equal 0. The stored value is the list index, which
     * ayetleriYukle later passes to setSelection. listView must already exist, so onCreateView has
     * to have run.
     */
    @Override
    public void onStop() {

        // Position 0 is never saved, so scrolling back to the top leaves the previous saved verse
        // in place; nothing is saved while "Son Kaldığım Yeri Kaydet" is off.
        if (listView.getFirstVisiblePosition() > 0
                && PreferencesManager.getInt(getContext(),"sonkaldigimyer1","sonkaldigimyer2")==0) {
            DatabaseHelper db = new DatabaseHelper(getContext());
            // The update has no where clause, so every row of kaldigimYer gets this index. Only
            // KaldigimAyetNo is written.
            db.myDataBase.execSQL("update kaldigimYer set  KaldigimAyetNo=" + listView.getFirstVisiblePosition());
    }
        super.onStop();
    }



    /**
     * Runs synchronously on the calling thread behind a non-cancelable dialog. Rows are sorted by
     * ayet_id cast to an integer, because text order would put "10" before "2". If a read fails, a
     * toast is shown, but the adapter is still set with whatever rows were read.
     */
    public void listele(String val) {

        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setTitle("Ayetler");
        progress.setMessage("Ayetler Listeleniyor... Lütfen Bekleyin!");
        progress.setCancelable(false);
        progress.show();

        list = new ArrayList<>();
        try {
            DatabaseHelper db = new DatabaseHelper(layoutInflater.getContext());
            Cursor cursor = db.myDataBase.rawQuery("select ayet_no,ayet_tr,ayet_ar,ayet_dipnot,ayet_video,ayet_makale,ayet_not,ayet_yildizli,ayet_id,ayet_mp3_ar,ayet_secde from ayetler" +
                    " where sure_id='" + val + "'" + " order by cast(ayet_id as Integer)", null);
            while (cursor.moveToNext()) {
                AyetlerPojo model = new AyetlerPojo();
                model.setAyetno(cursor.getString(0));
                model.setAyetTr(cursor.getString(1));
                model.setAyetAr(cursor.getString(2));
                model.noteCollapsed = -1;
                // The parentheses give the regexes anchors. For example, "<p>x</p>" becomes
                // "(<p>x</p>)", then "(x</p>)", then "(x)\n". A "</p>" that is not last becomes a
                // newline on the next line.
                String dipnot = ("(" + cursor.getString(3) + ")");

                dipnot = dipnot.replaceAll("[(]<\\s*p[^>]*>", "(").replaceAll("<p>", "").replaceAll("</\\s*p[^>]*>[)]", ")\n");
                dipnot = dipnot.replaceAll("</p>", "\n");

                // An empty footnote becomes "()", length 2, and is cleared so no empty brackets
                // are shown.
                if (dipnot.length() == 2)
                    dipnot = "";

                model.setAyetDipnot(dipnot);
                model.setAyetVideo(cursor.getString(4));
                model.setAyetMakale(cursor.getString(5));
                model.setAyetNot(cursor.getString(6));
                model.setAyetYildizli(cursor.getString(7));
                model.setAyetId(cursor.getString(8));
                model.setayetMp3Ar(cursor.getString(9));

                model.ayetSecde = cursor.getString(10);
                list.add(model);
            }
            cursor.close();

        } catch (Exception ex) {
            Toast.makeText(layoutInflater.getContext(), "Ayetler yüklenirken bir hata oluştu. Uygulamayı yeniden başlatmayı deneyebilir yada bizimle iletişime geçebilirsiniz.", Toast.LENGTH_SHORT).show();
        }

        // The adapter receives the chapter id and the title set in ayetleriYukle.
        ayetlerAdapter = new AyetlerAdapter(getContext(), list, val, sureadi);
        listView.setAdapter(ayetlerAdapter);
        // Dismisses the dialog whether or not the query failed.
        progress.cancel();

    }


}
