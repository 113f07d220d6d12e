/*
 * Shows chapters from the local database ordered by chapter number or by revelation order, or a
 * list of thirty cüz entries. The public field tip picks the mode, and it must be set before the
 * view is created because onCreateView calls listele, which reads it. Selecting an item writes the
 * target into the static fields kaldigimSureNo, kaldigimAyetNo and kaldigimYereGit of
 * YeniAnasayfaFragment and then switches to AyetFragmentActivity through ChangeFragment. The cüz
 * mode replaces both the adapter and the click listener.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.tevhid02.tevhidmeali.Adapters.FihristMenuAdapter;
import com.example.tevhid02.tevhidmeali.Adapters.SurelerAdapter;
import com.example.tevhid02.tevhidmeali.AyetFragmentActivity;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.SurelerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;

import java.util.ArrayList;
import java.util.List;

public class SurelerFragment extends Fragment {
    ListView listView;
    SurelerAdapter surelerAdapter;
    List<SurelerPojo> surelerPojos;
    View view;
    /**
     * 0 orders by sure_no, 1 orders by sure_nuzul and 2 shows the cüz list. Any other value falls
     * back to the sure_no query.
     */
    public int tip;

    public SurelerFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sureler, container, false);
        listView =view.findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSureno returns a string, so parseInt throws on text that is not a number.
                // kaldigimAyetNo is set to 0 here but to 1 in the cüz listener.
                YeniAnasayfaFragment.kaldigimSureNo=Integer.parseInt(surelerPojos.get(position).getSureno());
                YeniAnasayfaFragment.kaldigimAyetNo=0;
                YeniAnasayfaFragment.kaldigimYereGit=true;
                ChangeFragment changeFragment=new ChangeFragment(inflater.getContext());
                changeFragment.change(new AyetFragmentActivity());
            }
        });
        listele();
        return view;
    }

    private void cuzleriGetir() {
        List<String> cuzList = new ArrayList<>();
        // ++i followed by i-- leaves i unchanged within a pass. For i = 0 the label is "1. Cüz",
        // then i goes back to 0 before the loop's i++, which gives labels 1 to 30.
        for(int i=0;i<30;i++) {
            cuzList.add(++i + ". Cüz");
            i--;
        }
        FihristMenuAdapter fihristMenuAdapter=new FihristMenuAdapter(getContext(),cuzList);
        // Replaces the listener set in onCreateView, which reads surelerPojos. That list is never
        // filled in this mode.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position starts at 0, so the first row asks for cüz 1. The numeric cast makes
                // the lowest chapter number come first, so 2 sorts before 10, which text order
                // would reverse.
                Cursor cursor=new DatabaseHelper(getContext()).myDataBase.rawQuery("select sure_no from sureler where sure_cuz_no='"+(position+1)+"' order by CAST(sure_no as INTEGER)",null);
                while (cursor.moveToNext()){
                    String sureNo=cursor.getString(0);
                    // Only the first row is used, because the cursor is closed and the method
                    // returns before the loop can advance. If no row matches, the loop body never
                    // runs and the cursor is closed below without navigating.
                    cursor.close();
                    YeniAnasayfaFragment.kaldigimSureNo=Integer.parseInt(sureNo);
                    YeniAnasayfaFragment.kaldigimAyetNo=1;
                    YeniAnasayfaFragment.kaldigimYereGit=true;
                    ChangeFragment changeFragment=new ChangeFragment(getContext());
                    changeFragment.change(new AyetFragmentActivity());
                    return;
                }
                cursor.close();
            }
        });
        listView.setAdapter(fihristMenuAdapter);
    }

    public void listele (){
        int sıralama=tip;
        // CAST makes the ordering numeric, so chapter 10 follows 9 rather than 1.
        String query="select sure_ad_tr,sure_ad_ar,sure_ayet_sayi,sure_no,sure_nuzul from sureler order by CAST(sure_no as INTEGER)";

        switch (sıralama) {
            case 0:
                break;
            case 1:
                query = "select sure_ad_tr,sure_ad_ar,sure_ayet_sayi,sure_no,sure_nuzul from sureler order by CAST(sure_nuzul as INTEGER)";
                break;

            case 2:
                // Returns before the chapter query, so surelerPojos keeps whatever it held, which
                // is null on first use.
                cuzleriGetir();
                return;
        }
        surelerPojos = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(getContext());
        Cursor cursor = helper.myDataBase.rawQuery(query, null);
        // Both queries share the same select list, so the indexes 0 to 4 match either one.
        while (cursor.moveToNext()) {
            SurelerPojo sureler = new SurelerPojo();
            sureler.setSureAdTr(cursor.getString(0));
            sureler.setSureAdAr(cursor.getString(1));
            sureler.setSureAyetSayi(cursor.getString(2));
            sureler.setSureno(cursor.getString(3));
            sureler.setSureNuzul(cursor.getString(4));
            surelerPojos.add(sureler);
        }
        cursor.close();
        surelerAdapter=new SurelerAdapter(surelerPojos,getContext());
        listView.setAdapter(surelerAdapter);
    }
}
