/*
 * Shows the top level of the index: the fihrist_adi of every row whose numeric id is below 34.
 * Tapping a row opens FihristBasliklarFragment with that name as its only argument. After the list
 * is built, SettingsChanger applies its mode to the root layout. Query errors are swallowed,
 * leaving the list without an adapter or click handler.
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
import com.example.tevhid02.tevhidmeali.Adapters.MukaddimeAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.ArrayList;
import java.util.List;

public class FihristAlfabeFragment extends Fragment {

    public FihristAlfabeFragment() {
        // Required empty public constructor
    }

    View view;
    List<String> list;
    ListView listView;
    MukaddimeAdapter mukaddimeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fihrist, container, false);

        listView = (ListView) view.findViewById(R.id.lstFihrist);

        listele(inflater);

        SettingsChanger settingsChanger = new SettingsChanger(inflater.getContext());
        // Applied after listele, to the root LinearLayout of fragment_fihrist.
        settingsChanger.modGecisiYap((LinearLayout) view.findViewById(R.id.lnrFihristFragment));

        return view;
    }

    public void listele(LayoutInflater inflater) {

        list = new ArrayList<>();
        try {
            DatabaseHelper db = new DatabaseHelper(getContext());

            // The cast makes the compare numeric, since as text "100" sorts below "34". The < 34
            // bound is the complement of the > 33 filter in FihristBasliklarFragment, so each row
            // shows at exactly one of the two levels.
            String sql = "select fihrist_adi from fihrist where cast(fihrist_id as number)<34";

            Cursor cursor1 = db.myDataBase.rawQuery(sql, null);
            while (cursor1.moveToNext()) {
                list.add(cursor1.getString(0));
            }

            cursor1.close();

            FihristMenuAdapter fihristMenuAdapter = new FihristMenuAdapter(getContext(), list);
            listView.setAdapter(fihristMenuAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was built from. The name, for
                    // example "A-B", is sent on as is, and FihristBasliklarFragment reads it as
                    // "parameter0".
                    String harf = list.get(position);
                    new ChangeFragment(getContext()).change(new FihristBasliklarFragment(), new String[]{harf});
                }
            });
        } catch (Exception ex) {

        }
    }
}
