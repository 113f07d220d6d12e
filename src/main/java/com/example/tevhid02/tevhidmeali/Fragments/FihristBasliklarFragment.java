/*
 * Lists the index headings, the fihrist rows with numeric id above 33, whose first letter matches
 * the text received as "parameter0". That text is either one letter or dash-separated letters.
 * Names and ids go into two parallel lists, so a tap opens FihristAyetlerFragment with the id of
 * the tapped heading. SettingsChanger then applies its mode to the root layout.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.tevhid02.tevhidmeali.Adapters.FihristMenuAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.ArrayList;
import java.util.List;

public class FihristBasliklarFragment extends Fragment {

    View view;
    String harf;
    ListView listView;
    List<String> list;
    /**
     * Filled in step with list, so index i in both lists refers to the same fihrist row.
     */
    List<String> lstFihristIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fihrist, container, false);

        listView = (ListView) view.findViewById(R.id.lstFihrist);

        // harf must arrive in the arguments, because listele calls trim on it before its try
        // block.
        if (getArguments() != null) {
            harf = getArguments().getString("parameter0");
        }

        listele(inflater);

        SettingsChanger settingsChanger = new SettingsChanger(inflater.getContext());
        settingsChanger.modGecisiYap((LinearLayout) view.findViewById(R.id.lnrFihristFragment));

        return view;
    }

    public void listele(LayoutInflater inflater) {

        list = new ArrayList<>();
        lstFihristIds = new ArrayList<>();

        String sql = "";

        // A single letter such as "A" gives one substr comparison. Longer text without a dash goes
        // to the else branch as one piece, which a one-character substr cannot equal, so it
        // matches no rows.
        if (harf.trim().length() == 1) {
            sql = "select fihrist_id,fihrist_adi from fihrist where cast(fihrist_id as number)>33 and substr(fihrist_adi,1,1)='" + harf.trim() + "'";
        } else {
            // Groups such as "A-B" match titles starting with any of the letters
            String[] harfler = harf.split("-");
            // "A-B" builds "( substr(fihrist_adi,1,1)='A' or substr(fihrist_adi,1,1)='B')", which
            // is appended straight after "and".
            String sqlBirlesim = "(";
            for (int i = 0; i < harfler.length; i++) {
                sqlBirlesim += (i == 0 ? "" : " or") + " substr(fihrist_adi,1,1)='" + (harfler[i].trim()) + "'";
            }
            sqlBirlesim += ")";
            sql = "select fihrist_id,fihrist_adi from fihrist where cast(fihrist_id as number)>33 and" + sqlBirlesim;
        }

        try {
            DatabaseHelper db = new DatabaseHelper(getContext());
            Cursor cursor1 = db.myDataBase.rawQuery(sql, null);

            while (cursor1.moveToNext()) {
                // The name and the id are added in the same step to keep the two lists aligned
                // with the adapter positions.
                list.add(cursor1.getString(1));
                lstFihristIds.add(cursor1.getString(0));
            }
            cursor1.close();

            FihristMenuAdapter fihristMenuAdapter = new FihristMenuAdapter(getContext(), list);
            listView.setAdapter(fihristMenuAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position picks the id from the parallel list, and
                    // FihristAyetlerFragment reads that id as "parameter0".
                    String fihrist_id = lstFihristIds.get(position);
                    new ChangeFragment(getContext()).change(new FihristAyetlerFragment(), new String[]{fihrist_id});
                }
            });
        } catch (Exception ex) {

        }
    }
}
