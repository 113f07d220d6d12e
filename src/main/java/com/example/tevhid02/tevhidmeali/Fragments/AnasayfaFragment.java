/*
 * Lists the sures from the sureler table and opens AyetFragment for a tapped row through
 * ChangeFragment, passing its 1-based number and Turkish name. onCreateView attaches the click
 * handler, fills surelerPojos and the adapter via listele, and only then checks the flag in
 * YeniAnasayfaFragment to open the last-read sure, because that step reads surelerPojos.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Adapters.SurelerAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.SurelerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.ArrayList;
import java.util.List;

public class AnasayfaFragment extends Fragment {

    ListView listView;
    List<SurelerPojo> surelerPojos;
    SurelerAdapter surelerAdapter;
    LayoutInflater layoutInflater;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view     = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        layoutInflater = inflater;
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sure_ad_tr = surelerPojos.get(position).getSureAdTr();
                ChangeFragment changeFragment = new ChangeFragment(getContext());
                // Adding 1 turns the row position into a sure number, which relies on listele
                // returning every sure in sure_no order: row 0 sends "1".
                changeFragment.sureId(new AyetFragment(), String.valueOf(position + 1),sure_ad_tr);
            }
        });
        listele();

        if (YeniAnasayfaFragment.kaldigimYereGit)
        {
            listView.setSelection(YeniAnasayfaFragment.kaldigimSureNo - 1);
            // kaldigimSureNo is a 1-based sure number and the list is 0-based, so sure 2 is read
            // from index 1.
            String sure_ad_tr = surelerPojos.get(YeniAnasayfaFragment.kaldigimSureNo - 1).getSureAdTr();
            ChangeFragment changeFragment = new ChangeFragment(getContext());
            changeFragment.sureId(new AyetFragment(), String.valueOf(YeniAnasayfaFragment.kaldigimSureNo),sure_ad_tr);

        }

        SettingsChanger settingsChanger = new SettingsChanger(inflater.getContext());
        settingsChanger.modGecisiYap((LinearLayout) view.findViewById(R.id.lnrBirinciAnasayfaFragment));
        return view;
    }

    public void listele()
    {
        final ProgressDialog pd = new ProgressDialog(getContext());
        pd.setTitle("Sureler");
        pd.setMessage("Sureler Listeleniyor... Lütfen Bekleyin!");
        pd.setCancelable(false);
        pd.show();

        try{
            // Created before any database work, so if the helper or the query throws, the adapter
            // below still gets an empty or partly filled list rather than null.
            surelerPojos  = new ArrayList<>();
            DatabaseHelper mDBHelper4 = new DatabaseHelper(layoutInflater.getContext());
            // Casting sure_no to Integer sorts numerically, so "10" follows "9" rather than "1".
            // The column order fixes indexes 0 to 4 below, and sure_id is what goes into
            // setSureno.
            Cursor cursor = mDBHelper4.myDataBase.rawQuery("select sure_id,sure_ad_tr,sure_ad_ar,sure_nuzul,sure_ayet_sayi from sureler order by cast(sure_no as Integer)", null);
            while (cursor.moveToNext()) {

                SurelerPojo surelerPojo = new SurelerPojo();
                surelerPojo.setSureno(cursor.getString(0));
                surelerPojo.setSureAdTr(cursor.getString(1));
                surelerPojo.setSureAdAr(cursor.getString(2));
                surelerPojo.setSureNuzul(cursor.getString(3));
                surelerPojo.setSureAyetSayi(cursor.getString(4));
                surelerPojos.add(surelerPojo);
            }
            cursor.close();
            // Every load overwrites the Turkish text of verse 1 of sure 1 in Ayetler with this
            // fixed string.
            mDBHelper4.myDataBase.execSQL("update Ayetler set ayet_tr='Er-Rahmân ve Er-Rahîm olan Allah’ın adıyla (okumaya başlıyorum.)' where sure_id='1' and ayet_id='1'");
        } catch (Exception ex)
        {
            // Failures are only reported by a toast; the method still sets the adapter and cancels
            // the non-cancelable dialog shown above.
            Toast.makeText(layoutInflater.getContext(), "Sureler yüklenirken bir hata oluştu. Uygulamayı yeniden başlatmayı deneyebilir yada bizimle iletişime geçebilirsiniz.", Toast.LENGTH_SHORT).show();
        }
        surelerAdapter = new SurelerAdapter(surelerPojos, getContext());
        listView.setAdapter(surelerAdapter);

        pd.cancel();
    }
}
