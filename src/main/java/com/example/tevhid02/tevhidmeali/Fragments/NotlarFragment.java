/*
 * Lists every verse that has a non-empty note, joined to its chapter name, in a ListView through
 * NotlarAdapter. onCreateView stores the inflater and finds the list, then calls listele. listele
 * reads all matching rows in one pass while a non-cancelable progress dialog is shown, and closes
 * the dialog after the adapter is set. Each row becomes an AyetlerPojo with isAyet set to true.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Adapters.NotlarAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.ArrayList;
import java.util.List;

public class NotlarFragment extends Fragment {
    ListView listView;
    NotlarAdapter ayetlerAdapter;
    List<AyetlerPojo> list;
    View view;
    /**
     * Stored so that listele can get a Context through the inflater after onCreateView has run.
     */
    LayoutInflater layoutInflater;
    Typeface normal;
    TextView sureAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fihrist_ayetler, container, false);
        layoutInflater = inflater;
        normal = Typeface.createFromAsset(getContext().getAssets(), "fonts/orbiRegular.ttf");

        listView = view.findViewById(R.id.lstFihristAyetler);
        listele();
        return view;
    }




    public void listele(){
        ProgressDialog progressDialog=new ProgressDialog(getContext());
        progressDialog.setTitle("Ayetler");
        progressDialog.setMessage("Ayetler Listeleniyor... Lütfen Bekleyin!");
        progressDialog.setCancelable(false);
        // The dialog is shown and cancelled within this one call, so it covers only the query and
        // the list build.
        progressDialog.show();

        list = new ArrayList<>();
        try {
            // The left join keeps a verse even when no chapter row matches, and sure_ad_tr then
            // reads as null. Rows with a NULL ayet_not are dropped as well as empty ones, because
            // a comparison with NULL is never true. The nine columns are read back by index 0 to 8
            // in this order.
            Cursor cursor = new DatabaseHelper(layoutInflater.getContext()).myDataBase.rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no,a.ayet_not from ayetler a " +
                    " left  join sureler s " +
                    " on s.sure_id = a.sure_id " +
                    " where a.ayet_not!='' ", null);

            while (cursor.moveToNext()) {
                AyetlerPojo ayetlerPojo = new AyetlerPojo();
                ayetlerPojo.setAyetId(cursor.getString(0));
                ayetlerPojo.setSureId(cursor.getString(1));
                ayetlerPojo.setSureAdi(cursor.getString(2));
                ayetlerPojo.setAyetTr(cursor.getString(3));
                ayetlerPojo.setAyetAr(cursor.getString(4));
                ayetlerPojo.setAyetDipnot(cursor.getString(5));
                ayetlerPojo.setAyetYildizli(cursor.getString(6));
                ayetlerPojo.setAyetno(cursor.getString(7));
                ayetlerPojo.setAyetNot(cursor.getString(8));
                ayetlerPojo.isAyet=true;
                list.add(ayetlerPojo);
            }
            cursor.close();
        } catch (Exception ex) {
// After the toast, the method carries on.
Toast.makeText(layoutInflater.getContext(),"Ayetler yüklenirken bir hata oluştu. Uygulamayı yeniden başlatmayı deneyebilir yada bizimle iletişime geçebilirsiniz.",Toast.LENGTH_SHORT).show();
        }
        // The adapter is built even after an exception, using only the rows read before it, so the
        // list may show partial data or nothing.
        ayetlerAdapter=new NotlarAdapter(getContext(),list);
        listView.setAdapter(ayetlerAdapter);
        progressDialog.cancel();

    }
}
