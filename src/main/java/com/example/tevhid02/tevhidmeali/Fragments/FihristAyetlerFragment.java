/*
 * Shows the verses attached to one index entry whose id arrives as "parameter0". It first reads
 * the (chapter, verse) pairs from fihristayet for that id. It then builds one compound query with
 * a select per pair, joined by union all, and runs it to fetch each verse with its Turkish chapter
 * name. The results are shown through SureBilgiliAyetAdapter. Without arguments nothing is
 * queried.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.tevhid02.tevhidmeali.Adapters.SureBilgiliAyetAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.ArrayList;
import java.util.List;

public class FihristAyetlerFragment extends Fragment {

    View view;
    String fihrist_id = "";
    ListView listView;
    List<AyetlerPojo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fihrist_ayetler, container, false);

        listView = (ListView) view.findViewById(R.id.lstFihristAyetler);

        // With no arguments the list is never loaded and no adapter is set.
        if (getArguments() != null) {
            fihrist_id = getArguments().getString("parameter0");
            listele(inflater);
        }
        return view;
    }

    public void listele( LayoutInflater inflater) {

        list = new ArrayList<>();
        try {
            DatabaseHelper db = new DatabaseHelper(getContext());
            Cursor cursor = db.myDataBase.rawQuery("select fihristAyet_sure_id,fihristAyet_ayet from fihristayet " +
                    " where fihristayet_fihrist_id='" +fihrist_id+"'" , null);

            // One select per index entry, joined with "union all"
            StringBuilder stringBuilder = new StringBuilder();
            // Puts " union all " before every select except the first, so two pairs give "select …
            // union all select …".
            Boolean ilk = true;
            while (cursor.moveToNext()) {
                // A non-numeric chapter id throws here, and the catch leaves the screen empty.
                int sure_id = Integer.parseInt(cursor.getString(0));
                String ayet_no = cursor.getString(1);
                if(ilk==false)
                {
                    stringBuilder.append(" union all ");
                } else{
                    ilk=false;
                }

                stringBuilder.append("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no from ayetler a " +
                        "left  join sureler s on s.sure_id = a.sure_id " +
                        "where a.sure_id='"+sure_id+"' and a." + "ayet_no='" + ayet_no + "'");


            }
            cursor.close();

                    // Union all keeps duplicates, so a verse listed twice for this entry appears
                    // twice.
                    Cursor  cursor1 = db.myDataBase.rawQuery(stringBuilder.toString(), null);


            while (cursor1.moveToNext()) {
                AyetlerPojo model = new AyetlerPojo();
                model.setAyetId(cursor1.getString(0));
                model.setSureId(cursor1.getString(1));
                model.setSureAdi(cursor1.getString(2));
                model.setAyetTr(cursor1.getString(3));
                model.setAyetAr(cursor1.getString(4));
                model.setAyetDipnot(cursor1.getString(5));
                model.setAyetYildizli(cursor1.getString(6));
                model.setAyetno(cursor1.getString(7));
                list.add(model);
            }
            cursor1.close();

            SureBilgiliAyetAdapter ayetlerFihristAdapter = new SureBilgiliAyetAdapter(getContext(), list);
            // Set only after both queries succeed; any exception leaves the list without an
            // adapter.
            listView.setAdapter(ayetlerFihristAdapter);
        } catch (Exception ex) {

        }
    }
}
