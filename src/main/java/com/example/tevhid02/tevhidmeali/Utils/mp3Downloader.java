/*
 * Downloads an MP3 from a URL on a background thread into a "data" folder on external storage,
 * shows byte progress in a horizontal ProgressDialog, and records finished files in two SQLite
 * tables. Both download methods share the static dialog and the volatile downloading flag: each
 * call replaces dialog, the Vazgeç button clears the flag, and the worker's copy loop stops once
 * it sees it false. After a full copy, download records the surah by sure_id and kari and opens
 * the player fragment, while downloadAyet records the verse by name and posts the caller's
 * Runnable to the main thread. The two IndirildiMi methods read those records back.
 */
package com.example.tevhid02.tevhidmeali.Utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.KuranDinleFragment;
import com.example.tevhid02.tevhidmeali.Fragments.MediaPlayerFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class mp3Downloader {

    public static ProgressDialog dialog;
    /**
     * Written by the cancel button on the main thread and read by the copy loop on the worker
     * thread; volatile lets the worker see the cancel without any locking.
     */
    public static volatile boolean downloading;
    public static AlertDialog dialogError;

    /**
     * Returns at once after showing the dialogs; the worker downloads the surah file, records it
     * under sure_id and kari, then opens the player with the reciter URL that kari selects from
     * KuranDinleFragment.kariUrller.
     */
    public static void download(final String Url, final String Name, final Context context,final String sureBaslik,final int sure_id,final int kari){
        // The "not yet published" alert is shown before any network work starts; the worker
        // dismisses it only after the copy loop ends, so on a permission denial or an exception it
        // stays open.
        dialogError=new AlertDialog.Builder(context).create();
        dialogError.setTitle("Hata");
        dialogError.setMessage("Bu Sure henüz yayınlanmadı.");
        dialogError.setButton(AlertDialog.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogError.dismiss();
            }
        });
        dialogError.show();

        dialog = new ProgressDialog(context);
        dialog.setMax(100);
        // Back and outside touches do not close it, so Vazgeç is the only way to stop; that button
        // only clears the flag, and the worker leaves the loop at its next block.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("İndirme Yöneticisi");
        dialog.setMessage("\nSure İndiriliyor. Lütfen Bekleyiniz...");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Vazgeç", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloading = false;
                    }
                });
        dialog.show();

        Runnable r = new Runnable() {
            public void run() {
                try {
                    downloading = true;

                    // The connection here is used only to read the length; the bytes themselves
                    // come from a second stream opened by url.openStream().
                    URL url = new URL(Url);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());

                    File cacheDir = new File(Environment.getExternalStorageDirectory(), "data");
                    Log.e("cacheIsExists", "" + cacheDir.exists());
                    // The permission is checked only after the stream is open; on denial the
                    // stream is closed and the dialog dismissed without writing anything.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("izin", "izin yok");
                        input.close();
                        dialog.dismiss();
                        return;
                    }
                    else {
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        Log.e("cacheIsExists 2", "" + cacheDir.exists());
                        // Fixed steps 6, 7 and 8 mark the directory, the file and the output
                        // stream before real byte progress begins.
                        dialog.setProgress(6);

                        // Name picks the file, so a Name of "x" gives data/x.mp3; createNewFile
                        // leaves an existing file in place and FileOutputStream then truncates it.
                        File file = new File(cacheDir, Name + ".mp3");
                        file.createNewFile();
                        dialog.setProgress(7);

                        OutputStream output = new FileOutputStream(file);

                        dialog.setProgress(8);

                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;

                        dialog.setProgress(8);

                        // read runs before the flag is tested, so after a cancel one more block is
                        // read but never written.
                        while ((count = input.read(data)) != -1 && downloading) {
                            total += count;
                            // publishing the progress....
                            dialog.setProgress((int) (100L * total / fileLength));
                            // Percent of bytes so far: 512000 of 2048000 bytes gives
                            // 100*512000/2048000 = 25; the 100L keeps the product in long
                            // arithmetic.
                            output.write(data, 0, count);
                        }

                        output.flush();
                        output.close();
                        input.close();
                        dialogError.dismiss();
                        dialog.dismiss();
                        // A cancel leaves the partly written file on disk but skips the database
                        // record and the player.
                        if(downloading==false)return;
                        sureIndirildi(sure_id,kari,context);
                        downloading=false;
                        ChangeFragment ch=new ChangeFragment(context);
                        // The player receives, in order: the download URL, the title, "1", sure_id
                        // as text, the reciter URL and Name.
                        ch.change(new MediaPlayerFragment(),new String[]{Url, sureBaslik, "1",sure_id+"", KuranDinleFragment.kariUrller[kari],Name});

                    }
                } catch (Exception e) {
                    // Any failure from the URL, network, file or stream lands here: the progress
                    // dialog closes and the flag is cleared, with no message to the user.
                    dialog.dismiss();
                    downloading=false;
                }
            }
        };
        new Thread(r).start();
    }
    /**
     * Returns at once; the worker downloads the verse and, once it is saved and recorded, runs
     * indirilince on the main thread. A cancel or a failure leaves it unrun.
     */
    public static void downloadAyet(final String Url, final String Name, final Context context, final Runnable indirilince){

        // Same download steps as download, without the "not published" alert; it ends with a
        // record by name and the callback instead of a fragment change.
        dialog = new ProgressDialog(context);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("İndirme Yöneticisi");
        dialog.setMessage("\nAyet İndiriliyor. Lütfen Bekleyiniz...");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Vazgeç", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloading = false;
                    }
                });
        dialog.show();

        Runnable r = new Runnable() {
            public void run() {
                try {
                    downloading = true;

                    URL url = new URL(Url);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());

                    File cacheDir = new File(Environment.getExternalStorageDirectory(), "data");
                    Log.e("cacheIsExists", "" + cacheDir.exists());
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("izin", "izin yok");
                        downloading = false;
                        input.close();
                        dialog.dismiss();
                        return;
                    }
                    else {
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        Log.e("cacheIsExists 2", "" + cacheDir.exists());
                        dialog.setProgress(6);

                        File file = new File(cacheDir, Name + ".mp3");
                        file.createNewFile();
                        dialog.setProgress(7);

                        OutputStream output = new FileOutputStream(file);

                        dialog.setProgress(8);

                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;

                        dialog.setProgress(8);

                        while ((count = input.read(data)) != -1 && downloading) {
                            total += count;
                            // publishing the progress....
                            dialog.setProgress((int) (100L * total / fileLength));
                            output.write(data, 0, count);
                        }

                        output.flush();
                        output.close();
                        input.close();
                        dialog.dismiss();
                        // A cancel returns here, so neither the record nor indirilince runs.
                        if(downloading==false)return;

                        ayetIndirildi(Name,context);
                        // Every exit from run() clears this flag: the permission denial, a cancel,
                        // a completed download and an exception.
                        downloading=false;
                        // Posted to the main looper so indirilince may touch views; it runs only
                        // after the worker has cleared the flag.
                        new Handler(Looper.getMainLooper()).post(indirilince);
                    }
                } catch (Exception e) {
                    downloading = false;
                    dialog.dismiss();
                    // Only the exception message is logged; indirilince is not posted.
                    Log.e("incele",""+e.getMessage());
                    e.getMessage();
                }
            }
        };
        new Thread(r).start();

    }

    /**
     * Inserts one row per call with no lookup first; any database error is swallowed, so a failed
     * insert only means ayetIndirildiMi later reports false.
     */
    private static void ayetIndirildi(String ayetName, Context context) {
        try{
            DatabaseHelper databaseHelper=new DatabaseHelper(context);
            SQLiteDatabase db=databaseHelper.myDataBase;
            String sql="insert into ayetmp3indirme(ad) values(?)";
            db.execSQL(sql, new Object[]{ayetName});
        }catch (Exception ex){
        }
    }
    /**
     * True when at least one row in ayetmp3indirme has ad equal to ayetName, which is bound as a
     * parameter; any error gives false.
     */
    public static boolean ayetIndirildiMi(String ayetName, Context context){
        boolean indirildiMi=false;
        try{
            DatabaseHelper databaseHelper=new DatabaseHelper(context);
            Cursor cursor;
            SQLiteDatabase db=databaseHelper.myDataBase;
            String sql="select ad from ayetmp3indirme where ad=?";
            cursor=db.rawQuery(sql,new String[]{ayetName});
            indirildiMi=cursor.moveToNext();
            cursor.close();
        }catch (Exception ex){
        }
        return indirildiMi;
    }
    /**
     * Reads only the first matching row and counts it as downloaded when its indirildi_mi text is
     * exactly "1"; no row, another value or any error gives false.
     */
    public static boolean sureIndirildiMi(int sure_id, int kari,Context context){
        boolean indirildiMi=false;
        try{
            DatabaseHelper databaseHelper=new DatabaseHelper(context);
            Cursor cursor;
            SQLiteDatabase db=databaseHelper.myDataBase;
            String sql="select indirildi_mi from suremp3indirme where sure_id='" + sure_id + "' and kari='"+kari+"'";
            cursor=db.rawQuery(sql,null);
            if(cursor.moveToNext())
                if(cursor.getString(0).equals("1"))
                    indirildiMi=true;
            cursor.close();
        }catch (Exception ex){
        }
        return indirildiMi;
    }
    /**
     * Stores indirildi_mi as '1', the value sureIndirildiMi looks for; errors are swallowed, which
     * leaves the surah reported as not downloaded.
     */
    public static void sureIndirildi(int sure_id, int kari,Context context) {
        try{
            DatabaseHelper databaseHelper=new DatabaseHelper(context);
            SQLiteDatabase db=databaseHelper.myDataBase;
            String sql="insert into suremp3indirme(sure_id,kari,indirildi_mi) values('"+sure_id+"','"+kari+"','1')";
            db.execSQL(sql);
        }catch (Exception ex){
        }
    }
}
