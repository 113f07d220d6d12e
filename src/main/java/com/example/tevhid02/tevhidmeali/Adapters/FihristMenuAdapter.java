package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

//Fihrist harflerini, başlıklarını ve cüzleri birer satır olarak listeliyoruz.
public class FihristMenuAdapter extends ArrayAdapter<String> {

    public FihristMenuAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
