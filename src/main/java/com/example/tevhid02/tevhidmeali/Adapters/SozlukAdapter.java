package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.SozlukPojo;

import java.util.List;

//Sözlükteki kelimelerin adlarını birer satır olarak listeliyoruz.
public class SozlukAdapter extends BaseAdapter {
    List<SozlukPojo> list;
    Context context;

    public SozlukAdapter(List<SozlukPojo> list, Context context) {
        this.list = list;
        this.context = context;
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
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(list.get(position).getSozlukAd());
        return v;
    }
}
