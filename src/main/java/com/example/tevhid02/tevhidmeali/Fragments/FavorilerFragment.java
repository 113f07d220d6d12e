/*
 * Lists every verse in all chapters whose ayet_yildizli is '1', each with its Turkish chapter
 * name, through SureBilgiliAyetAdapter. One query runs when the view is created. There is no order
 * by clause, so rows come in the order the database returns them. Any exception is swallowed, and
 * the list is left without an adapter.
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

public class FavorilerFragment extends Fragment {

    View view;
    String fihrist_id = "";
    ListView listView;
    List<AyetlerPojo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fihrist_ayetler, container, false);

        listView = (ListView) view.findViewById(R.id.lstFihristAyetler);

        listele(inflater);

        return view;
    }

    /**
     * The left join keeps a starred verse even when sureler has no row for its chapter; its
     * chapter name is then null. The inflater parameter is not read.
     */
    public void listele( LayoutInflater inflater) {

        list = new ArrayList<>();
        try {
            DatabaseHelper db = new DatabaseHelper(getContext());

                    Cursor  cursor1 = db.myDataBase.rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no from ayetler a " +
                                "left  join sureler s on s.sure_id = a.sure_id " +
                            "where a.ayet_yildizli='1'", null);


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

            // The adapter is set only after every row has been read, so a failure mid-read shows
            // nothing rather than a partial list.
            SureBilgiliAyetAdapter adapterFavori = new SureBilgiliAyetAdapter(getContext(), list);
            listView.setAdapter(adapterFavori);
        } catch (Exception ex) {

        }
    }
}
