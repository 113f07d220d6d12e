/*
 * Builds a screen that lists every sura from the local database, each with its download state, and
 * a spinner for choosing a reciter. onCreateView inflates the layout, fills the spinner and
 * restores the last chosen reciter from preferences. It then calls listele, which reads the suras
 * into KuranDinlePojo objects. listele hands them to KuranDinleAdapter together with the spinner,
 * the reciter base URLs and the network state, and the adapter drives the rows from there.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.tevhid02.tevhidmeali.Adapters.KuranDinleAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.KuranDinlePojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KuranDinleFragment extends Fragment {

    View view;
    String[] kariIsimleri;
    ListView lstSurelerDinle;
    List<KuranDinlePojo> list;
    Spinner spnKariler;
    String seciliKariURL = "";
    /**
     * Base folders of the sura recordings, one per reciter, in the same order as the names in
     * kariIsimleri, so one spinner position indexes both arrays; both hold ten entries and must
     * stay aligned.
     */
    public static String[] kariUrller = new String[]{
            "https://audio-host.example/assets/mp3/ar/sure/turkce/",
            "https://audio-host.example/assets/mp3/ar/sure/enesyelgun/",
            "https://audio-host.example/assets/mp3/ar/sure/husari/",
            "https://audio-host.example/assets/mp3/ar/sure/abdussamed/",
            "https://audio-host.example/assets/mp3/ar/sure/satiri/",
            "https://audio-host.example/assets/mp3/ar/sure/mahir/",
            "https://audio-host.example/assets/mp3/ar/sure/afasi/",
            "https://audio-host.example/assets/mp3/ar/sure/minsavi/",
            "https://audio-host.example/assets/mp3/ar/sure/gamidi/",
            "https://audio-host.example/assets/mp3/ar/sure/ajmi/"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_kuran_dinle,container,false);
        lstSurelerDinle=(ListView) view.findViewById(R.id.lstSurelerDinle);

        // Display names shown in the spinner; entry i names the reciter whose files live under
        // kariUrller[i].
        kariIsimleri=new String[]{
                "Tevhid Meali Türkçe",
                "Enes Yelgün",
                "Halil Husari",
                "Abdulbasıt Abdussamed",
                "Ebu Bekir Eş-Şâtirî",
                "Mâhir El-Muaykılî",
                "Mişâri b. Râşid el-Afâsî",
                "Muhammed Sıddık Minşâvî",
                "Sa'd El-Ğâmidî",
                "Ahmad Bin Ali Al-Ajmi"
        };

        spnKariler=(Spinner) view.findViewById(R.id.spnKariler);

        try {
            Spinner spinner = spnKariler;
            // Reads the Spinner's private mPopup field by reflection. If the field is absent,
            // cannot be read, or is not a ListPopupWindow (for example in dialog mode), the catch
            // below leaves the default popup height.
            Field popup =  Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);

            // Set popupWindow height to 600px
            popupWindow.setHeight(600);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
            e.getMessage();
        }

        SettingsChanger sd=new SettingsChanger(inflater.getContext());
        // A mod value of 1 selects the white spinner layout; any other value selects the dark one.
        int SpinnerLayoutID = sd.mod == 1 ? R.layout.spinner_white : R.layout.spinner_dark;

        ArrayAdapter<String> adapter=new ArrayAdapter<String>(inflater.getContext(),SpinnerLayoutID,kariIsimleri);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnKariler.setAdapter(adapter);
        spnKariler.setPrompt("KARİ SEÇİNİZ");

        // The same key is written by the selection listener below, so the reciter chosen last time
        // comes back when the view is rebuilt.
        int secilen= PreferencesManager.getInt(getContext(),"sonSecilenSureKari","sonSecilenSureKari");

        // A new adapter already selects position 0, so only a positive stored index needs setting.
        if(secilen >0) spnKariler.setSelection(secilen);

        spnKariler.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is stored, not a URL; the position is an index into
                    // kariIsimleri and kariUrller.
                    PreferencesManager.setInt(getContext(),"sonSecilenSureKari",
                            "sonSecilenSureKari",position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listele(inflater);

        LinearLayout lnrKuranDinleFragment=(LinearLayout) view.findViewById(R.id.lnrKuranDinleFragment);
        sd.modGecisiYap(lnrKuranDinleFragment);

        return view;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public void listele(LayoutInflater inflater){
        list=new ArrayList<>();

        try {
            DatabaseHelper database = new DatabaseHelper(getContext());
            // The left join keeps suras that have no download row, giving them a null
            // indirildi_mi. Casting sure_no to integer sorts the numbers numerically, so sura 10
            // follows 9 instead of 1.
            String sqlstr = "select cast(s.sure_no as integer),s.sure_ad_tr,s.sure_mp3_ar,mp.indirildi_mi from sureler s left join suremp3indirme mp on mp.sure_id=s.sure_id order by cast(s.sure_no as integer)";
            Cursor cursor = database.myDataBase.rawQuery(sqlstr, null);

            while (cursor.moveToNext()) {
                KuranDinlePojo bean = new KuranDinlePojo();
                bean.SureNumarasi = cursor.getInt(0);
                bean.SureAdi = cursor.getString(1);
                bean.SureURL = cursor.getString(2);
                // Null means no download row, so the sura is marked 0. Any other value is parsed
                // as an int, and a non-numeric value throws into the catch below.
                if(cursor.getString(3) == null)
                    bean.Indirildi_Mi = 0;
                else
                    bean.Indirildi_Mi = Integer.parseInt(cursor.getString(3));

                list.add(bean);
            }

            cursor.close();
            // The network state is read once here, when the list is built, and passed to the
            // adapter. The spinner is passed inside an array.
            KuranDinleAdapter adapter=new KuranDinleAdapter(inflater.getContext(),list,new Spinner[]{spnKariler},kariUrller,isNetworkConnected());
            lstSurelerDinle.setAdapter(adapter);
        }
        catch (Exception exc)
        {

        }
    }
}
