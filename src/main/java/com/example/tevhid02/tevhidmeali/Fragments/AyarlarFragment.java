/*
 * Builds the settings screen. Each control is read from PreferencesManager when the view is
 * created and writes its new value back as soon as the user changes it. Values are small integers
 * or strings kept under pairs of keys: night mode as 1 or 0, the radio choice as 0, 1 or 2, each
 * font size as a spinner position plus its label, the reciter as a position plus its audio base
 * URL, and the last-place option as 0 or 1.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;

public class AyarlarFragment extends Fragment {

    View view;
    Switch switchGeceModu,switchSadeceArapca,switchSonKaldigimYeriKaydet;
    RadioButton rdArTr,rdAr,rdTr;
    Spinner spnTurkceYaziBoyutu,spnArapcaYaziBoyutu;
    String[] puntolarTr,puntolarAr;
    String[] kariUrller,kariIsimleri;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view     = inflater.inflate(R.layout.fragment_ayarlar, container, false);

        switchGeceModu = (Switch) view.findViewById(R.id.switchGeceModu);
        // The switch is on exactly when the stored value is 1; any other value leaves it off, and
        // the listener writes only 1 or 0.
        Integer mod = PreferencesManager.getInt(inflater.getContext(), "mod1", "mod2");
        if(mod == 1)
           switchGeceModu.setChecked(true);
        else
            switchGeceModu.setChecked(false);
        switchGeceModu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                   PreferencesManager.setInt(inflater.getContext(),"mod1","mod2",1);
                } else {
                    PreferencesManager.setInt(inflater.getContext(),"mod1","mod2",0);
                }

            }
        });

        rdArTr = (RadioButton) view.findViewById(R.id.rdArTr);
        rdArTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rdArTr stores 0, rdAr 1 and rdTr 2. The value is written only on a click, not
                // when setChecked restores the selection below.
                PreferencesManager.setInt(inflater.getContext(),"ArTrStatus1","ArTrStatus2",0);
            }
        });

        rdAr = (RadioButton) view.findViewById(R.id.rdAr);
        rdAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesManager.setInt(inflater.getContext(),"ArTrStatus1","ArTrStatus2",1);
            }
        });
        rdTr = (RadioButton) view.findViewById(R.id.rdTr);
        rdTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesManager.setInt(inflater.getContext(),"ArTrStatus1","ArTrStatus2",2);
            }
        });
        // Restores the radio selection; a stored value outside 0 to 2 leaves every button
        // unchecked.
        Integer selectedPositionStatus = PreferencesManager.getInt(inflater.getContext(),"ArTrStatus1","ArTrStatus2");
        if(selectedPositionStatus == 0)
            rdArTr.setChecked(true);
        else if(selectedPositionStatus == 1)
            rdAr.setChecked(true);
        else if(selectedPositionStatus == 2)
            rdTr.setChecked(true);

        spnTurkceYaziBoyutu = (Spinner) view.findViewById(R.id.spnTurkceYaziBoyutu);
        spnArapcaYaziBoyutu = (Spinner) view.findViewById(R.id.spnArapcaYaziBoyutu);
        // Index 0 is a title row, not a size, so the listener ignores it and real choices start at
        // 1.
        puntolarTr = new String[]{"Türkçe Yazı Boyutu","18pt","20pt","22pt","24pt","26pt"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(inflater.getContext(),android.R.layout.simple_spinner_dropdown_item, puntolarTr);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTurkceYaziBoyutu.setAdapter(arrayAdapter);
        spnTurkceYaziBoyutu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) return;
                // Both the position and its label are kept: choosing "22pt" stores position 3 and
                // the string "22pt". The position is what restores the spinner, so reordering the
                // array changes what saved positions mean.
                PreferencesManager.setInt(inflater.getContext(),"trYaziBoyutuPosition1","trYaziBoyutuPosition2",position);
                PreferencesManager.setString(inflater.getContext(),"trYaziBoyutu1","trYaziBoyutu2",puntolarTr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Integer turkceYaziBoyutuPosition = PreferencesManager.getInt(inflater.getContext(),"trYaziBoyutuPosition1","trYaziBoyutuPosition2");
        // Restored after the listener is attached, so if the spinner reports this selection, the
        // same position and label are written back. A saved 0 shows the title row.
        spnTurkceYaziBoyutu.setSelection(turkceYaziBoyutuPosition);

        // Arabic sizes use the same scheme with their own keys and labels. Their saved position is
        // restored only at the end of the method.
        puntolarAr = new String[]{"Arapça Yazı Boyutu","22pt","24pt","28pt","30pt","32pt"};
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(inflater.getContext(),android.R.layout.simple_spinner_dropdown_item, puntolarAr);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnArapcaYaziBoyutu.setAdapter(arrayAdapter2);
        spnArapcaYaziBoyutu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) return;
                PreferencesManager.setInt(inflater.getContext(),"arYaziBoyutuPosition1","arYaziBoyutuPosition2",position);
                PreferencesManager.setString(inflater.getContext(),"arYaziBoyutu1","arYaziBoyutu2",puntolarAr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Names and URLs are parallel arrays indexed by the same spinner position, so both must
        // keep the same length and order. The URL at the chosen position is what gets stored.
        kariIsimleri = new String[]{
                "Tevhid Meali Türkçe",
                "Halil Husari",
                "Abdulbasıt Abdussamed",
                "Ebu Bekir Eş-Şâtirî",
                "Mâhir El-Muaykılî",
                "Mişâri b. Râşid el-Afâsî",
                "Muhammed Sıddık Minşâvî",
                "Sa'd El-Ğâmidî",
                "Ahmad Bin Ali Al-Ajmi"
        };

        kariUrller = new String[]{"https://quran-audio.example/assets/mp3/ar/ayet/turkce/",
                "https://quran-audio.example/assets/mp3/ar/ayet/husari/",
                "https://quran-audio.example/assets/mp3/ar/ayet/abdussamed/",
                "https://quran-audio.example/assets/mp3/ar/ayet/satiri/",
                "https://quran-audio.example/assets/mp3/ar/ayet/mahir/",
                "https://quran-audio.example/assets/mp3/ar/ayet/afasi/",
                "https://quran-audio.example/assets/mp3/ar/ayet/minsavi/",
                "https://quran-audio.example/assets/mp3/ar/ayet/gamidi/",
                "https://quran-audio.example/assets/mp3/ar/ayet/ajmi/"
        };

        Spinner spnAyarlarKariler = (Spinner)view.findViewById(R.id.spnAyarlarKariler);
        final ArrayAdapter<String> karilerArrayAdapter  = new ArrayAdapter<>(inflater.getContext(),android.R.layout.simple_spinner_dropdown_item, kariIsimleri);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnAyarlarKariler.setAdapter(karilerArrayAdapter);

        int secilenPosition = PreferencesManager.getInt(getContext(),"sonSecilenKari1", "sonSecilenKari1");
        // Only a stored position above 0 is applied; 0 leaves the spinner on its first entry,
        // which is that same row.
        if(secilenPosition > 0)
            spnAyarlarKariler.setSelection(secilenPosition);
        spnAyarlarKariler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the size spinners, position 0 is a real choice here, so every selection
                // stores its position and its URL.
                PreferencesManager.setInt(getContext(),"sonSecilenKari1", "sonSecilenKari1",position);
                PreferencesManager.setString(inflater.getContext(),"seciliKariURL","seciliKariURL2",kariUrller[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        switchSonKaldigimYeriKaydet = (Switch) view.findViewById(R.id.switchSonKaldigimYeriKaydet);
        Integer aktifMi = PreferencesManager.getInt(inflater.getContext(), "sonkaldigimyer1", "sonkaldigimyer2");
        // This option is stored inverted: 0 means on and 1 means off, so the switch is checked
        // exactly when the stored value is 0.
        if(aktifMi == 0)
            switchSonKaldigimYeriKaydet.setChecked(true);
        else
            switchSonKaldigimYeriKaydet.setChecked(false);
        switchSonKaldigimYeriKaydet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    PreferencesManager.setInt(inflater.getContext(),"sonkaldigimyer1","sonkaldigimyer2",0);
                } else {
                    PreferencesManager.setInt(inflater.getContext(),"sonkaldigimyer1","sonkaldigimyer2",1);
                }

            }
        });

        // The Arabic size selection is restored here, after its listener was attached, in the same
        // way as the Turkish one; a saved 0 shows its title row.
        Integer arapcaYaziBoyutuPosition2 = PreferencesManager.getInt(inflater.getContext(),"arYaziBoyutuPosition1","arYaziBoyutuPosition2");
        spnArapcaYaziBoyutu.setSelection(arapcaYaziBoyutuPosition2);

        return view;
    }
}
