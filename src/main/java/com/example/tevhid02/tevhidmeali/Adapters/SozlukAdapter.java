/*
 * Shows each SozlukPojo as one line of the platform's simple_list_item_1 layout, filled with the
 * entry's getSozlukAd() text.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.SozlukPojo;

import java.util.List;

//Sözlükteki kelimelerin adlarını birer satır olarak listeliyoruz.
public class SozlukAdapter extends ArrayAdapter<SozlukPojo> {

    public SozlukAdapter(List<SozlukPojo> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        // The base adapter inflates or reuses the row, which in this layout is itself a TextView,
        // and the text it set is then overwritten with the entry name.
        TextView satir = (TextView) super.getView(position, v, viewGroup);
        satir.setText(getItem(position).getSozlukAd());
        return satir;
    }
}
