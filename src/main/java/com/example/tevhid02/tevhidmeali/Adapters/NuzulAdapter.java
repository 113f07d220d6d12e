/*
 * Binds NuzulPojo entries to rows showing the order value with the Turkish surah name, the Arabic
 * name and the verse count. The Turkish name uses the orbiRegular asset font and the Arabic name
 * uses ShaikhHamdullahMushaf.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.NuzulPojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.List;

public class NuzulAdapter extends BaseAdapter{
    Context context;
    List<NuzulPojo> list;
    Typeface normal,arapca;
    public NuzulAdapter(Context context, List<NuzulPojo> list) {
        this.context = context;
        this.list = list;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.nuzul_listview,viewGroup,false);

        TextView sureAdTR = (TextView) view1.findViewById(R.id.sureAdTR);
        TextView sureAdAr = (TextView) view1.findViewById(R.id.sureAdAr);
        TextView sureAyetSayi = (TextView) view1.findViewById(R.id.sureAyetSayi);

        // Shown as the getSureNuzul value, a period and the Turkish name; for example, "5" and
        // "Alak" give "5. Alak".
        sureAdTR .setText(list.get(i).getSureNuzul()+". "+ list.get(i).getSureAdTr());
        sureAdAr.setText(list.get(i).getSureAdAr());
        // For example, a count of 19 is shown as "19 Ayet".
        sureAyetSayi.setText(list.get(i).getSureAyetSayi()+ " Ayet");

        // Both fonts are loaded from assets on every getView call.
        normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
        arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");
        sureAdTR.setTypeface(normal);
        sureAdAr.setTypeface(arapca);

        list.get(i).getSureAdTr();

        return view1;
    }
}
