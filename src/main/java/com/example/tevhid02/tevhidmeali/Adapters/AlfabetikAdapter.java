/*
 * Supplies the rows of a list view from a list of AlfabetikPojo items. For each position, getView
 * inflates the alfabetik_listview layout, fills three text views from that item's two name getters
 * and its verse count, and then applies two asset fonts to the two name fields.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.AlfabetikPojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.List;

public class AlfabetikAdapter extends BaseAdapter {

    /**
     * The adapter reads this list directly rather than a copy, and getCount, getItem and getView
     * all index into it, so any position passed in must be below its size.
     */
    List<AlfabetikPojo> list;
    Context context;

    Typeface normal;
    Typeface arapca;

    public AlfabetikAdapter(Context context, List<AlfabetikPojo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        //Layout xml tanımladık
        View view = layoutInflater.inflate(R.layout.alfabetik_listview, parent, false);

        //Textlerimizi enjekte ettik
        TextView sureAdTR = (TextView) view.findViewById(R.id.sureAdTR);
        TextView sureAdAR = (TextView) view.findViewById(R.id.sureAdAr);
        TextView sureAyetSayi = (TextView) view.findViewById(R.id.sureAyetSayi);

        //Objelerimizi bağladık
        sureAdTR.setText(list.get(position).getSureAdTr());
        sureAdAR.setText(list.get(position).getSureAdAr());
        // The count gets a " Ayet" suffix, so a value of 7 shows as "7 Ayet".
        sureAyetSayi.setText(list.get(position).getSureAyetSayi() + " Ayet");

        //Fontlarımızı ayarladık

        normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
        arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");

        // apply custom typeface on text view
        sureAdTR.setTypeface(normal);
        sureAdAR.setTypeface(arapca);
        String gelenSure = list.get(position).getSureAdTr();

        return view;
    }
}
