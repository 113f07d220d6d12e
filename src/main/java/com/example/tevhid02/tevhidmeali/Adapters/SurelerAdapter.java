/*
 * Lists the suras from a list of SurelerPojo entries, one row each, showing the numbered Turkish
 * name, the Arabic name, the revelation order and the verse count. Every row is freshly inflated,
 * given its typefaces, and passed through SettingsChanger.modGecisiYap.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.SurelerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.List;

//Sureleri burada listeliyoruz
public class SurelerAdapter extends BaseAdapter {
    List<SurelerPojo> list;
    Context context;
    Typeface arapca,normal;

    public SurelerAdapter(List<SurelerPojo> list, Context context)
    {
        this.list=list;
        this.context=context;

    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position instead.
        return 0;
    }

    //Burada ise sureleri sureler_listview dosyasındaki ListViewler'de listelettiriyoruz.
    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the view passed in is not reused.
        v = LayoutInflater.from(context).inflate(R.layout.sureler_listview, viewGroup, false);
        TextView sureAdTR = (TextView) v.findViewById(R.id.sureAdTR);
        TextView sureAdAr = (TextView) v.findViewById(R.id.sureAdAr);
        TextView sureAyetSayi = (TextView) v.findViewById(R.id.sureAyetSayi);

        // Sura 2 is shown as "2. " followed by its Turkish name.
        sureAdTR.setText(list.get(position).getSureno() + ". " + list.get(position).getSureAdTr());
        sureAdAr.setText(list.get(position).getSureAdAr());
        // For example, this shows "Nuzül: " followed by the revelation order, two spaces, then
        // "Ayet Sayısı: " and the verse count.
        sureAyetSayi.setText("Nuzül: " + list.get(position).getSureNuzul() + "  Ayet Sayısı: " + list.get(position).getSureAyetSayi());
        // The Latin and Arabic fonts are created from assets again for each row.
        normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
        arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");
        sureAdTR.setTypeface(normal);
        sureAdAr.setTypeface(arapca);
        list.get(position).getSureAdTr();

        LinearLayout lnrSurelerListView=(LinearLayout)v.findViewById(R.id.lnrSurelerListView);

        SettingsChanger settingsChanger=new SettingsChanger(context);
        // The display mode from SettingsChanger is applied to the row's root layout.
        settingsChanger.modGecisiYap(lnrSurelerListView);

        return v;
    }


}
