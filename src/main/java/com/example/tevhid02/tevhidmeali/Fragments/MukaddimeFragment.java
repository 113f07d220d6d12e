/*
 * Reads the preface rows from the local database in mukaddime_id order and shows them in a
 * ListView through MukaddimeAdapter. onCreateView inflates the layout and finds the list before it
 * calls listele, because listele attaches the adapter to that list. Titles pass through
 * cleanHTMLTags, and the content column is stored as read.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.tevhid02.tevhidmeali.Adapters.MukaddimeAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.MukaddimePojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.ArrayList;
import java.util.List;

public class MukaddimeFragment extends Fragment {
    ListView listView;
    MukaddimeAdapter mukaddimeAdapter;
    List<MukaddimePojo> list;
    View view;

    public MukaddimeFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mukaddime, container, false);
        listView = view.findViewById(R.id.listView);
        listele();
        return view;
    }

    /**
     * Removes a fixed set of tags by plain text replacement. Closing p and li tags and an opening
     * ol become newlines, and the other listed tags are dropped, so "<p>Giriş</p>" becomes
     * "Giriş\n". Tags with attributes, such as <p class=x>, do not match and are left in place.
     */
    private String cleanHTMLTags(String text) {
        String result = text.replaceAll("<p>", "")
                .replaceAll("</p>", "\n")
                .replaceAll("<ol>", "\n")
                .replaceAll("</ol>", "")
                .replaceAll("<li>", "")
                .replaceAll("</li>", "\n");
        // Opening and closing heading tags h1 to h6 are removed, one level per pass.
        for (int i = 1; i <= 6; i++) {
            result =result.replaceAll("<h"+i+">","")
                    .replaceAll("</h"+i+">","");

        }
       // The match is lazy, so each sup element is removed on its own and the text between two
       // of them stays.
       result= result.replaceAll("<sup>.*?<[/]sup>","");
        return result;
    }

    public void listele() {
        // A new list on each call, so calling listele again replaces the rows instead of adding to
        // them.
        list = new ArrayList<>();
        // Any exception ends the method with no message, and if it comes before setAdapter the
        // ListView stays empty.
        try {
            DatabaseHelper helper = new DatabaseHelper(getContext());
            // The column order sets the getString indexes below: 0 is the title and 1 is the
            // content.
            Cursor cursor = helper.myDataBase.rawQuery("select mukaddime_baslik,mukaddime_icerik from mukaddime order by mukaddime_id", null);
            while (cursor.moveToNext()) {
                MukaddimePojo mukaddime = new MukaddimePojo();
                mukaddime.setBaslik(cleanHTMLTags(cursor.getString(0)));
                mukaddime.setIcerik(cursor.getString(1));
                list.add(mukaddime);
            }
            cursor.close();
            mukaddimeAdapter = new MukaddimeAdapter(list, getContext());
            listView.setAdapter(mukaddimeAdapter);
        } catch (Exception ex) {

        }

    }
}
