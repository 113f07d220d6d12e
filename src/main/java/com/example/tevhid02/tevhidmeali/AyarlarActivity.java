/*
 * Shows the settings screen and keeps each control in step with a value in PreferencesManager:
 * night mode, which of Arabic and Turkish text is shown, the Turkish and Arabic font sizes, the
 * selected reciter with its audio base URL, and whether the last reading place is saved. onCreate
 * first reads each stored value to set its control. For switches, it then attaches the listener,
 * so later user changes are written back. Every preference here is addressed by a pair of string
 * keys passed together to PreferencesManager.
 */
package com.example.tevhid02.tevhidmeali;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;

public class AyarlarActivity extends AppCompatActivity {

    Switch switchGeceModu, switchSadeceArapca,switchSonKaldigimYeriKaydet;
    Spinner spnTurkceYaziBoyutu,spnArapcaYaziBoyutu;
    /**
     * Index 0 of each array is a label shown as the spinner's first row, not a size, so only
     * indexes 1 to 5 are ever stored.
     */
    String[] puntolarTr,puntolarAr;
    RadioButton rdAr,rdTr,rdArTr;
    String[] kariIsimleri;
    String[] kariUrller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        switchGeceModu = (Switch) findViewById(R.id.switchGeceModu);

        // Night mode is on only when the stored value is exactly 1; any other value leaves the
        // switch off.
        if (PreferencesManager.getInt(this,"mod1","mod2")==1)
            switchGeceModu.setChecked(true);
        else
            switchGeceModu.setChecked(false);

        // Registered after setChecked above, so restoring the stored state does not write it
        // straight back.
        switchGeceModu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    PreferencesManager.setInt(AyarlarActivity.this,"mod1","mod2",1);

                }
                else
                    PreferencesManager.setInt(AyarlarActivity.this,"mod1","mod2",0);


                       }
        });
        rdArTr= (RadioButton) findViewById(R.id.rdArTr);
        rdArTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //2 sadece türkçe
                //1 sadece arapça
                //0 arapça ve türkçe
                PreferencesManager.setInt(AyarlarActivity.this,"ArTrStatus1","ArTrStatus2",0);
            }
        });
        rdAr=(RadioButton) findViewById(R.id.rdAr);
        rdAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesManager.setInt(AyarlarActivity.this,"ArTrStatus1","ArTrStatus2",1);

            }
        });
        rdTr=(RadioButton)findViewById(R.id.rdTr);
        rdTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesManager.setInt(AyarlarActivity.this,"ArTrStatus1","ArTrStatus2",2);

            }
        });
        // Restores the radio group from the same key pair the three click listeners write; a value
        // other than 0, 1 or 2 checks none of them here.
        int rdStatus=PreferencesManager.getInt(this,"ArTrStatus1","ArTrStatus2");
        if (rdStatus==0)
            rdArTr.setChecked(true);
        else if (rdStatus==1)
            rdAr.setChecked(true);
        else if (rdStatus==2)
            rdTr.setChecked(true);

        spnTurkceYaziBoyutu = (Spinner) findViewById(R.id.spnTurkceYaziBoyutu);
        spnArapcaYaziBoyutu = (Spinner) findViewById(R.id.spnArapcaYaziBoyutu);

        puntolarTr = new String[] { "Türkçe Yazı Boyutu","18pt","20pt","22pt","24pt","26pt"
        };

        // The array is wrapped as given, so the spinner position equals the array index and is
        // used directly to index puntolarTr in the listener.
        ArrayAdapter<String> trSizeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, puntolarTr);
        trSizeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTurkceYaziBoyutu.setAdapter(trSizeAdapter);
        spnTurkceYaziBoyutu.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
               // Position 0 is the label row; returning here keeps a selection of it, including
               // the spinner's first report of row 0, from overwriting the stored size.
               if (position==0)
                  return;

                // Both the position, used to restore the spinner, and its text are stored; e.g.
                // position 2 stores 2 and "20pt".
                PreferencesManager.setInt(AyarlarActivity.this, "trYaziBoyutuPosition1", "trYaziBoyutuPosition2", position);
                PreferencesManager.setString(AyarlarActivity.this, "trYaziBoyutu1", "trYaziBoyutu2", puntolarTr[position]);

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        int trYaziBoyutuPosition = PreferencesManager.getInt(this, "trYaziBoyutuPosition1", "trYaziBoyutuPosition2");

        // Restores the saved row; a stored 0 shows the label row, which the listener ignores.
        spnTurkceYaziBoyutu.setSelection(trYaziBoyutuPosition);


        puntolarAr = new String[] { "Arapça Yazı Boyutu","22pt", "24pt","28pt", "30pt", "32pt"
        };

        ArrayAdapter<String> arSizeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, puntolarAr);
        arSizeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnArapcaYaziBoyutu.setAdapter(arSizeAdapter);
        spnArapcaYaziBoyutu.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
               if (position==0)
               return;

                // Same label guard as the Turkish spinner; e.g. position 3 stores 3 and "28pt".
                PreferencesManager.setInt(AyarlarActivity.this, "arYaziBoyutuPosition1", "arYaziBoyutuPosition2", position);
                PreferencesManager.setString(AyarlarActivity.this, "arYaziBoyutu1", "arYaziBoyutu2", puntolarAr[position]);

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

         // Names and URLs are matched by index, so both arrays must keep the same length and
         // order.
         kariIsimleri=new String[]{
                 "Tevhid Meali Türkçe","Halil Husari","Abdulbasıt Abdussamed","Ebu Bekir Eş-Şâtirî","Mâhir El-Muaykılî",
                 "Mişâri b. Râşid el-Afâsî", "Muhammed Sıddık Minşâvî","Sa'd El-Ğâmidî",
                 
                "Ahmad Bin Ali Al-Ajmi" };
        kariUrller=new String[]{"https://audio-host.example/assets/mp3/ar/ayet/turkce/",
                "https://audio-host.example/assets/mp3/ar/ayet/husari/",
                "https://audio-host.example/assets/mp3/ar/ayet/abdussamed/",
                "https://audio-host.example/assets/mp3/ar/ayet/satiri/",
                "https://audio-host.example/assets/mp3/ar/ayet/mahir/",
                "https://audio-host.example/assets/mp3/ar/ayet/afasi/",
                "https://audio-host.example/assets/mp3/ar/ayet/minsavi/",
                "https://audio-host.example/assets/mp3/ar/ayet/gamidi/",
                "https://audio-host.example/assets/mp3/ar/ayet/ajmi/"};
        Spinner spnKarilerAyarlar=(Spinner)findViewById(R.id.spnAyarlarKariler);
        ArrayAdapter<String> karilerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, kariIsimleri);
        trSizeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnKarilerAyarlar.setAdapter(karilerAdapter);
        // Read with the same key pair the listener below writes, so the restored row is the last
        // reciter chosen; a value of 0 or less leaves the first row shown.
        int karinumarasi=PreferencesManager.getInt(this,"sonSecilenKari1","sonSecilenKari1");
        if(karinumarasi>0)
            spnKarilerAyarlar.setSelection(karinumarasi);

        // Unlike the size spinners, row 0 is a real reciter, so every reported position is stored
        // along with the URL at the same index; e.g. position 2 stores 2 and the third entry of
        // kariUrller.
        spnKarilerAyarlar.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferencesManager.setInt(AyarlarActivity.this, "sonSecilenKari1", "sonSecilenKari1", position);
                PreferencesManager.setString(AyarlarActivity.this,"seciliKariURL","seciliKariURL2",kariUrller[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       switchSonKaldigimYeriKaydet= (Switch) findViewById(R.id.switchSonKaldigimYeriKaydet);
        // The stored value is inverted relative to the switch: 0 means saving is on, and any other
        // value means off.
        if (PreferencesManager.getInt(this,"sonkaldigimyer1","sonkaldigimyer2")==0)
            switchSonKaldigimYeriKaydet.setChecked(true);
        else
            switchSonKaldigimYeriKaydet.setChecked(false);

        // Writes 0 when on and 1 when off, the value AyetFragmentActivity checks before saving the
        // current sura.
        switchSonKaldigimYeriKaydet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    PreferencesManager.setInt(AyarlarActivity.this,"sonkaldigimyer1","sonkaldigimyer2",0);
                else
                    PreferencesManager.setInt(AyarlarActivity.this,"sonkaldigimyer1","sonkaldigimyer2",1);

            }
        });


        //Son seçilen arapça yazı boyutu pozisyonunu ekranda yerleştiriyoruz
        int arPositionFont = PreferencesManager.getInt(this, "arYaziBoyutuPosition1", "arYaziBoyutuPosition2");

        // This restore comes after the reciter and switch setup; the Arabic listener is already
        // attached, and a stored 0 leaves the label row selected and ignored.
        spnArapcaYaziBoyutu.setSelection(arPositionFont);



    }
}
