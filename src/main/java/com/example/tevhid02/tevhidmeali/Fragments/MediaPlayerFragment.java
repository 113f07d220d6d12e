/*
 * Plays one sura or one ayah recording, from a URL or from a saved file under external storage
 * "/data/", with play/pause, repeat, previous/next, shuffle and a seek bar. onCreateView reads the
 * arguments: parameter0 URL, parameter1 title, parameter2 "1" for sura mode, parameter3 sura
 * number, and parameter4, which is the reciter base URL in sura mode or the ayah number otherwise.
 * In sura mode parameter5 is an optional local file name. Every track goes through play, which
 * builds a fresh MediaPlayer. Its onPrepared wires the buttons and the seek bar and starts a
 * once-a-second progress loop. The buttons change sureNo or ayetNo, then call sureyeGit or
 * ayeteGit, which call play again. onDestroy releases the player and stops the loop.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.example.tevhid02.tevhidmeali.Utils.mp3Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayerFragment extends Fragment {

    /**
     * Set to this in onCreateView; used to reach the hosting activity from inner callbacks.
     */
    MediaPlayerFragment currentMediaPlayerFragment;
    ImageView imgVCalDurdur,imgVIleriSar,imgVGeriSar,imgVTekrarDinle,imgVKarisikDinle,imgVIsaretle;
    SeekBar seekBarZaman;
    MediaPlayer mediaPlayer;
    ProgressDialog dialog;
    TextView txtTotalUzunluk,txtKacinciSaniyede,txtSohbetAdi;
    Handler handler;
    View view;
    LayoutInflater inflater;
    /**
     * Current position; the previous/next and shuffle buttons change them. ayetNo is read only in
     * ayah mode.
     */
    int sureNo,ayetNo;
    /**
     * Chooses sura navigation (sureyeGit) or ayah navigation (ayeteGit) for the previous/next
     * buttons.
     */
    boolean sureDinleniyor=false;
    /**
     * Base folder that sureyeGit puts in front of the sura file name read from the database.
     */
    String sureDinleKariURL="";
    /**
     * File name without folder or ".mp3"; joined as external storage + "/data/" + name + ".mp3"
     * before playing.
     */
    String localFile=null;

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Turns milliseconds into h:mm:ss with unpadded hours; for example 3725000 ms becomes 3725 s,
     * second 5, then 62 min gives minute 2 and hour 1, so "1:02:05".
     */
    private String uzunlukSaniyeCinsindenGetir(long duration)
    {
        String s="";

        duration = duration / 1000;
        long second = duration % 60;
        duration = duration/ 60;
        long minute = duration % 60;
        duration = duration / 60;
        long hour = duration;

        s=hour+":";

        if(minute < 10)
            s+="0"+minute;
        else
            s+=minute;

        if(second < 10)
            s+=":0"+second;
        else
            s+=":"+second;

        return s;
    }

    // Sends a HEAD request on a background thread and waits until it has finished
    private boolean mp3FileExists(final String mp3URL) {
        // Slot 0 holds the result and slot 1 holds the finished flag. They live in an array so the
        // anonymous thread can write them while the local reference stays final.
        final boolean[] sonuc = {false,false};
        Thread t1 = new Thread() {
            public void run() {
                try {
                    HttpURLConnection.setFollowRedirects(false);
                    HttpURLConnection con =(HttpURLConnection) new URL(mp3URL).openConnection();
                    con.setRequestMethod("HEAD");
                    // Only a 200 response counts as existing; any other code, a redirect, or an
                    // exception gives false.
                    if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                        sonuc[0] =true;
                    else
                        sonuc[0] =false;
                }
                catch (Exception e) {
                    sonuc[0] = false;
                }
                finally {
                    sonuc[1] = true;
                }
            }
        };
        t1.start();

        // The calling thread blocks, sleeping 500 ms at a time, until the worker sets the finished
        // flag; interruptions are ignored and the loop goes on.
        while(!sonuc[1])
        {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {

            }
        }

        return sonuc[0];
    }

    @Override
    public void onDestroy() {
        // Releases the native player and stops the progress loop when the fragment is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        // Depends on currentMediaPlayerFragment, which onCreateView sets, to reach the activity.
        ConnectivityManager connectivityManager = (ConnectivityManager)currentMediaPlayerFragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view=inflater.inflate(R.layout.fragment_play_media,container,false);
        this.inflater=inflater;
        currentMediaPlayerFragment=this;

        // The dialog cannot be cancelled by the user. It stays up until onPrepared, onCompletion
        // or one of the failure paths dismisses it.
        dialog = new ProgressDialog(inflater.getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage("Bağlanıyor. Lütfen Bekleyiniz...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        seekBarZaman=(SeekBar) view.findViewById(R.id.seekBarZaman);
        txtKacinciSaniyede=(TextView) view.findViewById(R.id.txtKacinciSaniyede);
        txtTotalUzunluk=(TextView) view.findViewById(R.id.txtTotalUzunluk);
        txtSohbetAdi=(TextView) view.findViewById(R.id.txtSohbetAdi);

        imgVCalDurdur=(ImageView)view.findViewById(R.id.imgVCalDurdur);
        imgVIleriSar=(ImageView)view.findViewById(R.id.imgVIleriSar);
        imgVGeriSar=(ImageView)view.findViewById(R.id.imgVGeriSar);

        if (getArguments() != null) {
            try {
                String url = getArguments().getString("parameter0");
                String sohbetAdi = getArguments().getString("parameter1");
                localFile=null;

                sureDinleniyor=false;
                // Only the exact string "1" selects sura mode; a missing or other value means ayah
                // mode.
                if("1".equals(getArguments().getString("parameter2")))
                    sureDinleniyor=true;

                if(sureDinleniyor)
                {
                    sureNo=Integer.parseInt(getArguments().getString("parameter3"));
                    sureDinleKariURL=getArguments().getString("parameter4");

                    try {
                        // Bundle.getString returns null for a missing key, so localFile stays null
                        // and the remote URL is used.
                        localFile = getArguments().getString("parameter5");

                    }
                    catch (Exception exc)
                    {

                    }
                }
                else {
                    // In ayah mode parameter4 is the ayah number. A missing or non-numeric value
                    // throws here into the outer catch, which dismisses the dialog and shows the
                    // error toast.
                    sureNo = Integer.parseInt(getArguments().getString("parameter3"));
                    ayetNo = Integer.parseInt(getArguments().getString("parameter4"));
                }

                txtSohbetAdi.setText(sohbetAdi);

                imgVTekrarDinle=(ImageView)view.findViewById(R.id.imgVTekrarDinle);
                imgVTekrarDinle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A paused player is stopped too, since only a stopped or prepared
                            // player may be prepared again.
                            mediaPlayer.stop();

                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                        catch (Exception exc)
                        {

                        }
                    }
                });

                imgVKarisikDinle=(ImageView)view.findViewById(R.id.imgVKarisikDinle);

                if (sureDinleniyor) {
                    imgVKarisikDinle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rastgeleSureNo;

                            do {
                                // Gives 0 to 114. A 0 is turned into 114 by sureyeGit, so every
                                // sura can be drawn; the loop redraws only when the draw equals
                                // the current sura.
                                rastgeleSureNo = (int) (Math.random() * 115);

                            }
                            while (rastgeleSureNo == sureNo);

                            sureNo = rastgeleSureNo;
                            sureyeGit();
                        }
                    });

                }
                else {
                    imgVKarisikDinle.setVisibility(View.GONE);
                }

                if(sureDinleniyor) {
                    // A local file can play offline; a remote URL needs a connection.
                    if(isNetworkConnected() || localFile != null)
                    {
                        if(localFile == null) {
                            // Blocks until the HEAD request finishes, so the player is created
                            // only for a URL that answered 200.
                            if (mp3FileExists(url) == true) {
                                play(url);
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getContext(), "Bu Sure/Ayet henüz yüklenmedi", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            play(Environment.getExternalStorageDirectory()+"/data/"+localFile+".mp3");
                        }
                    }
                    else
                    {
                        Toast.makeText(getContext(),"Lütfen internet bağlantınızı kontrol ediniz.",Toast.LENGTH_SHORT).show();
                        txtSohbetAdi.setText("İnternete bağlı değilsiniz");
                        txtSohbetAdi.setTextColor(Color.RED);
                        dialog.dismiss();
                        return view;
                    }
                }
                else
                {
                    // Ayah mode closes the connecting dialog first, because ayetIndir may show its
                    // own alert or play a local file.
                    dialog.dismiss();
                    ayetIndir(url);
                }
            }
            catch (Exception exc)
            {
                dialog.dismiss();
                Toast.makeText(inflater.getContext(),"Hata Oluştu.\nİnternet bağlantınızı kontrol edip yeniden deneyiniz.:( \n"+exc.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }
    private void ayetIndir(final String mp3URL)
    {
        // Reads the stored ayah reciter base URL; an empty value falls back to the husari name,
        // the same folder that ayeteGit falls back to.
        String seciliKariURL= PreferencesManager.getString(getContext(),"seciliKariURL","seciliKariURL2");
        String seciliKariAdi="";

        if("".equals(seciliKariURL))
            seciliKariAdi="husari";
        else {
            // Takes the last folder of the reciter's URL, such as "husari", as the reciter name
            // for the file name.
            String[] split = seciliKariURL.split("/");
            // For ".../ayet/husari/", split drops the trailing empty string, so the last element
            // is "husari".
            seciliKariAdi = split[split.length-1];
        }

        // Sura 2, ayah 255 with husari gives "Ayet_2_255_Kari_husari". Numbers here are not
        // padded, unlike the URL that addZero builds.
        final String fileName="Ayet_"+sureNo+"_"+ ayetNo+"_Kari_"+seciliKariAdi;

        // An ayah already saved plays from disk without asking the user.
        if(mp3Downloader.ayetIndirildiMi(fileName,getContext()))
        {
            localFile=fileName;
            try {
                play(Environment.getExternalStorageDirectory()+"/data/"+localFile+".mp3");
            }
            catch (Exception exc)
            {

            }
        }
        else {

            if (isNetworkConnected() || localFile != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setTitle("Ayeti Dinle");
                alertDialog.setMessage("Ayeti indirmek ister misiniz?");


                // Yes downloads the file and plays it from disk once saved; connectivity is
                // checked again at the moment of the click.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Evet",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if(isNetworkConnected())
                                {
                                    // Playback of the local path starts once the download has
                                    // saved the file, if this screen is still open.
                                    mp3Downloader.downloadAyet(mp3URL,fileName,getContext(),new Runnable() {
                                        public void run() {
                                            if(!isAdded())
                                                return;
                                            localFile=fileName;
                                            try {
                                                play(Environment.getExternalStorageDirectory() + "/data/" + localFile + ".mp3");
                                            }
                                            catch (Exception exc)
                                            {

                                            }
                                        }
                                    });
                                }
                                else
                                {
                                    Toast.makeText(getContext(),"İnternete bağlı değilsiniz.",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                // No streams the same URL without saving it.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Hayır, İnternet Üzerinden Yürüt",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    play(mp3URL);
                                }
                                catch (Exception exc)
                                {

                                }
                            }
                        });


                        alertDialog.show();

            } else {
                Toast.makeText(getContext(), "Lütfen internet bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();
                txtSohbetAdi.setText("İnternete bağlı değilsiniz");
                txtSohbetAdi.setTextColor(Color.RED);
                dialog.dismiss();
            }
        }
    }

    /**
     * Makes a new player on every call; the earlier one is stopped and released, so its callbacks
     * no longer come.
     */
    private void play(String url) throws IOException {

        // Only a playing player needs stop; any existing player is released before it is replaced.
        if(mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        if(mediaPlayer!=null)
            mediaPlayer.release();

        mediaPlayer = new MediaPlayer();
        // With looping on, a normally finished track starts over, so onCompletion does not fire at
        // the end of playback.
        mediaPlayer.setLooping(true);
        mediaPlayer.setDataSource(url);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgVCalDurdur.setImageResource(R.drawable.play_icon);
                // Also called when preparing fails, as no error listener is set.
                dialog.dismiss();

            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {

                // getDuration is in milliseconds; the seek bar counts whole seconds, so 185400 ms
                // gives a max of 185.
                txtTotalUzunluk.setText(uzunlukSaniyeCinsindenGetir(mediaPlayer.getDuration()));

                seekBarZaman.setMax(mediaPlayer.getDuration()/1000);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    /* the stuff that requires android oreo */
                    seekBarZaman.setMin(0);
                }
                seekBarZaman.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (! fromUser) {
                            // We're not interested in programmatically generated changes to
                            // the progress bar's position.
                            return;
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            /* the stuff that requires android oreo */
                            mediaPlayer.seekTo(
                                    seekBarZaman.getProgress()*1000,MediaPlayer.SEEK_CLOSEST_SYNC );
                        }
                        else {

                            if (mediaPlayer != null)
                                mediaPlayer.seekTo(
                                        seekBarZaman.getProgress() * 1000);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                });

                // The loop of the earlier track is removed first, so only one runs; onDestroy
                // removes the last.
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                handler = new Handler();
                // Started on every play and reposted each second until removed.
                MediaPlayerFragment.this.currentMediaPlayerFragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if(mediaPlayer != null) {
                            int mCurrentPosition = mediaPlayer.getCurrentPosition();
                            seekBarZaman.setProgress(mCurrentPosition / 1000);
                            txtKacinciSaniyede.setText(uzunlukSaniyeCinsindenGetir(mCurrentPosition));
                        }
                        handler.postDelayed(this, 1000);
                    }
                });

                imgVCalDurdur.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggles between pause and start and swaps the icon to match the new
                        // state.
                        if(mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            imgVCalDurdur.setImageResource(R.drawable.play_icon);

                        }
                        else
                        {
                            mediaPlayer.start();
                            imgVCalDurdur.setImageResource(R.drawable.pause_icon);
                        }

                    }
                });
                imgVGeriSar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(sureDinleniyor) {
                            // sureyeGit wraps 0 to 114, so stepping back from sura 1 goes to 114.
                            sureNo--;
                            sureyeGit();
                        }
                        else
                        {
                            // ayeteGit handles an ayah number of 0 or less by moving to the
                            // previous sura.
                            ayetNo--;
                            ayeteGit();
                        }
                    }
                });
                imgVIleriSar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(sureDinleniyor) {
                            sureNo++;
                            sureyeGit();
                        }
                        else
                        {
                            ayetNo++;
                            ayeteGit();
                        }
                    }
                });
                // Playback starts only once preparation has finished; this is also where the
                // connecting dialog closes on success.
                dialog.dismiss();
                mediaPlayer.start();
            }
        });

        // Returns at once; the listeners above run later, once the source is prepared or fails.
        mediaPlayer.prepareAsync();
    }
    private void sureyeGit(){
        try {

            // Keeps navigation cyclic: 0 becomes 114 and 115 becomes 1.
            if (sureNo == 0)
                sureNo = 114;
            else if (sureNo == 115)
                sureNo = 1;

            DatabaseHelper database = new DatabaseHelper(getContext());
            // sure_mp3_ar is the file name appended to the reciter base URL. When no row matches,
            // nothing plays and the current player keeps going.
            String sqlstr = "select sure_ad_tr,sure_mp3_ar from sureler where sure_no='" + sureNo + "'";
            Cursor cursor = database.myDataBase.rawQuery(sqlstr, null);

            if (cursor.moveToNext()) {
                txtSohbetAdi.setText(sureNo + "/" + cursor.getString(0));
                play(sureDinleKariURL + cursor.getString(1));
            }

            cursor.close();
        }
        catch (Exception exc)
        {

        }
    }
    private void ayeteGit(){

        int ayetSayisi=0;

        // Stepping back before the first ayah opens the previous sura at ayah 1, not at its last
        // ayah. For example, sura 3 ayah 0 becomes sura 2 ayah 1, and sura 1 wraps to 114.
        if(ayetNo <= 0) {

            if(sureNo != 1)
                sureNo--;
            else
                sureNo=114;

            ayetNo=1;
        }
        else {
            DatabaseHelper database = new DatabaseHelper(getContext());
            // Reads the ayah count of the current sura. When no row matches, ayetSayisi stays 0,
            // so any positive ayetNo moves on to the next sura.
            String sqlstr = "select sure_ayet_sayi from sureler where sure_id='" + sureNo + "'";
            Cursor cursor = database.myDataBase.rawQuery(sqlstr, null);

            if (cursor.moveToNext()) {
                ayetSayisi= Integer.parseInt(cursor.getString(0));
            }

            // Going past the last ayah opens the next sura at ayah 1, and sura 114 wraps to 1.
            if(ayetNo > ayetSayisi)
            {
                if(sureNo != 114)
                    sureNo++;
                else
                    sureNo=1;

                ayetNo=1;
            }

            cursor.close();
        }


        txtSohbetAdi.setText("(" + sureNo + "/" + sureAdiGetir() + ", "+ ayetNo +")");

        try {
        mediaPlayer.stop();

        String seciliKariURL= PreferencesManager.getString(getContext(),"seciliKariURL","seciliKariURL2");
        if("".equals(seciliKariURL))
            seciliKariURL="https://audio-host.example/assets/mp3/ar/ayet/husari/";

        // Sura 2, ayah 5 gives base + "002005.mp3".
        play(seciliKariURL+addZero(sureNo)+addZero(ayetNo)+".mp3");

        }
        catch (Exception exc)
        {

        }
    }

    /**
     * Returns the Turkish name of the current sura, or an empty string when no row matches.
     */
    private String sureAdiGetir(){

        DatabaseHelper database = new DatabaseHelper(getContext());
        String sqlstr="select sure_ad_tr from sureler where sure_id='"+sureNo+"'";
        Cursor cursor=database.myDataBase.rawQuery(sqlstr, null);

        String sureAdi="";

        if(cursor.moveToNext())
        {
            sureAdi= cursor.getString(0);
        }
        cursor.close();

        return sureAdi;
    }

    /**
     * Pads to three digits: 7 gives "007", 45 gives "045", and 114 stays "114".
     */
    private String addZero(int Number){

        if(Number<10)
            return "00"+Number;
        else if(Number<100)
            return "0"+Number;
        else
            return Number+"";
    }
}
