/*
 * Shows one dictionary entry. It reads the title and the content from the fragment arguments under
 * the keys "sozlukBaslik" and "sozlukicerik" and puts them into two TextViews.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.R;

public class SozlukDetayFragment extends Fragment {
    View view;
    TextView baslik, icerik;

    public SozlukDetayFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sozluk_detay, container, false);

        // Without arguments, the views are never looked up and the layout keeps its own text. The
        // keys are case-sensitive, so a sender must match "sozlukicerik" in lower case exactly.
        if (getArguments() != null) {
            String sozlukİcerik = getArguments().getString("sozlukicerik");
            String sozlukBaslik = getArguments().getString("sozlukBaslik");
            icerik = view.findViewById(R.id.icerik);
            baslik = view.findViewById(R.id.baslik);
            icerik.setText(sozlukİcerik);
            baslik.setText(sozlukBaslik);

        }


        return view;
    }
}
