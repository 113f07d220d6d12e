/*
 * Hosts the app's navigation drawer and toolbar, and swaps the content area through ChangeFragment
 * for each drawer or menu choice. onCreate loads all Turkish sura names into the static
 * SureAdlari, shows the home fragment and shares it with AyetFragmentActivity, and exposes itself
 * through the static mainActivity. The search menu item opens a dialog whose typed or spoken query
 * is passed to AramaFragment. Spoken queries come back through onActivityResult with request code
 * 100. Sura names and the saved reading place are read directly from the database through
 * DatabaseHelper.
 */
package com.example.tevhid02.tevhidmeali;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.AramaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.AyarlarFragment;
import com.example.tevhid02.tevhidmeali.Fragments.FihristAlfabeFragment;
import com.example.tevhid02.tevhidmeali.Fragments.KuranDinleFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MukaddimeFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MushafliMealFragment;
import com.example.tevhid02.tevhidmeali.Fragments.NotlarFragment;
import com.example.tevhid02.tevhidmeali.Fragments.SozlukFragment;
import com.example.tevhid02.tevhidmeali.Fragments.SurelerFragment;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.UpdateManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    YeniAnasayfaFragment anasayfaFragment;
    public static MainActivity mainActivity;
    ChangeFragment changeFragment;
    EditText txtArama;
    /**
     * Holds 114 names in ascending sure_no order once sureAdlariDoldur has run.
     */
    public static String[] SureAdlari;
    DialogPlus searchDialog;

    private void sureAdlariDoldur() {
        SureAdlari = new String[114];
        try {
            // The cast makes the order numeric, so sura 10 sorts after 9 rather than after 1.
            Cursor cursor = new DatabaseHelper(getApplicationContext()).myDataBase.rawQuery("select sure_ad_tr from sureler order by cast(sure_no as integer)", null);

            int i = 0;



            // Fills slots in row order; slots with no matching row, or left when the query fails
            // and the catch swallows it, stay null.
            while (cursor.moveToNext()) {
               SureAdlari[i]= cursor.getString(0);
                i++;
            }
            cursor.close();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            // Runs right after the layout is set, so the names are ready before any fragment is
            // shown.
            sureAdlariDoldur();
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            anasayfaFragment = new YeniAnasayfaFragment();
            new ChangeFragment(this).change(anasayfaFragment);
            // The same instance shown above is stored in AyetFragmentActivity's static field.
            AyetFragmentActivity.anasayfaFragment = anasayfaFragment;
            UpdateManager.getUpdates(getApplicationContext());

            mainActivity = MainActivity.this;

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception ex) {
            // Any failure in the setup above is shown as a short toast prefixed with
            // "mainactivity" instead of ending the activity.
            Toast.makeText(this, "mainactivity" + ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only otherwise leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, but the checks below still run, so the call ends in the
        // default handling.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_search) {


            // A new dialog and view are built on every search tap; searchDialog and txtArama
            // always point at the latest one, which the listeners and onActivityResult use.
            ViewHolder viewHolder = new ViewHolder(R.layout.layout_search);
            searchDialog = DialogPlus.newDialog(this)
                    .setCancelable(true)
                    .setContentHolder(viewHolder)
                    .setGravity(Gravity.TOP)
                    .setMargin(10, 50, 10, 10)
                    .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .create();
            View linearArama = viewHolder.getInflatedView();
            txtArama = (EditText) linearArama.findViewById(R.id.txtArama);
            Button btnAra = (Button) linearArama.findViewById(R.id.btnAra);
            ImageView imgSesli = (ImageView) linearArama.findViewById(R.id.imgSesliAraInLayout);
            imgSesli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests free-form recognition in Turkish; request code 100 is what
                    // onActivityResult matches. If no activity can handle the intent, the
                    // exception is ignored and nothing happens.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr-TR");
                    try {
                        startActivityForResult(intent, 100);
                    } catch (Exception ex) {


                    }

                }
            });


            btnAra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchDialog.dismiss();

                    // The query is trimmed and passed as a one-element array; e.g. "  rahmet "
                    // becomes {"rahmet"}.
                    ChangeFragment changeFragment = new ChangeFragment(anasayfaFragment.getContext());
                    changeFragment.change(new AramaFragment(), new String[]{txtArama.getText().toString().trim()});
                }
            });

            Button btnVazgec = (Button) linearArama.findViewById(R.id.btnAramaVazgec);
            btnVazgec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchDialog.dismiss();
                }
            });

            searchDialog.show();
            return true;
        }

        if (id == R.id.action_setting) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new AyarlarFragment());
        }
        // Search returns true above; settings and home fall through to the default handling here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the voice search started from the dialog; the first entry of the
        // recognizer's results, its best match, becomes the query.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // searchDialog is set whenever this request comes back, since the voice button exists
            // only inside that dialog.
            searchDialog.dismiss();

            ChangeFragment changeFragment = new ChangeFragment(this);
            changeFragment.change(new AramaFragment(), new String[]{result.get(0).trim()});

        }
    }

    /**
     * Returns the Turkish name of one sura, or an empty string when no row matches or the query
     * fails; e.g. SureNo 2 queries where sure_no='2'. Unlike SureAdlari, it opens a fresh
     * DatabaseHelper on each call and needs only a Context.
     */
    public static String sureAdiGetir(int SureNo, Context context) {
        String sureAdi = "";
        try {
            Cursor cursor = new DatabaseHelper(context).myDataBase.rawQuery("select sure_ad_tr from sureler where sure_no='"+(SureNo)+"'", null);
            if (cursor.moveToNext()) {
                sureAdi = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {

        }
        return sureAdi;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();



        if (id == R.id.anasayfa) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new YeniAnasayfaFragment());
        } else if (id == R.id.kuran) {
            try {
                // Loads the saved sura and verse into YeniAnasayfaFragment's static fields before
                // opening the pager, which reads kaldigimSureNo to pick its page; with no saved
                // row, nothing opens.
                Cursor cursor = new DatabaseHelper(getApplicationContext()).myDataBase.rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYer limit 1",null);
                if (cursor.moveToNext()) {
                    YeniAnasayfaFragment.kaldigimSureNo = cursor.getInt(0);
                    YeniAnasayfaFragment.kaldigimAyetNo = cursor.getInt(1);
                    YeniAnasayfaFragment.kaldigimYereGit = true;

                    new ChangeFragment(this).change(new AyetFragmentActivity());
                    cursor.close();
                }
            } catch (Exception ex) {

            }


        } else if (id == R.id.mukaddime) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new MukaddimeFragment());
        } else if (id == R.id.sureler) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new SurelerFragment());
        } else if (id == R.id.notlarim) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new NotlarFragment());
        } else if (id == R.id.fihrist) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new FihristAlfabeFragment());
        } else if (id == R.id.kurandinle) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new KuranDinleFragment());
        } else if (id == R.id.sozluk) {
            new ChangeFragment(this).change(new SozlukFragment());
        } else if (id == R.id.mushaf_sirali) {
            new ChangeFragment(this).change(new MushafSirasiOkuFragmentActivity());
        } else if (id == R.id.iletisim) {
            changeFragment = new ChangeFragment(this);
            changeFragment.change(new MushafliMealFragment());

        } else if(id == R.id.menu_paylas)
        {
              String text="Uygulamamızın daha fazla kişiye ulaşması için sizde paylşabilirsiniz.\n"+
              "https://play.google.com/store/apps/details?id=com.tevhidmeali";

            // Sends plain text through the system chooser, so the user picks the app to share
            // with.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Uygulamayı Paylaş");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, "Paylaş"));
        }
        else if (id == R.id.mesaj_gonder) {

            // The smsto URI together with setPackage addresses a chat in one messaging app, with
            // sms_body prefilled.
            Uri uri = Uri.parse("smsto:" + "900000000000@s.whatsapp.net");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", "İletişim");
            intent.setPackage("com.whatsapp");
            startActivity(intent);


        }



        // Every choice, including share and message, closes the drawer; returning true marks the
        // item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
