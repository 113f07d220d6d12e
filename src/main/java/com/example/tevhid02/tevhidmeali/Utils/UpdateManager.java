/*
 * Fetches server-side changes to verse rows on a background thread, at most once per process, and
 * writes them into the local database. getUpdates sets the guard and the context, then starts the
 * thread. The thread gets or creates a user id, downloads the list of update names and drops names
 * already recorded in guncellemeler. For each new name it calls getAyetler, which downloads the
 * rows, updates the ayetler table and records the name. All state is static, and every helper
 * catches and drops its exceptions, so a failed run ends silently.
 */
package com.example.tevhid02.tevhidmeali.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Set by getUpdates before the thread starts; every helper below opens its DatabaseHelper with
     * it.
     */
    private static Context context;
    private static String guncellemelerURL = "https://update-service.example/Guncellemeler/VarMi";
    private static String guncellemeDetayURL = "https://update-service.example/Guncellemeler/Al/";
    private static boolean updatesChecked = false;
    // burada ikinci kez güncelleme işleminin başlatılmasını engellemek için updatesChecked değişkeni kullanıyoruz.
    // bu metodu ilk çağırdığımızda context değişkenine (gerekli bir parametredir) context atanır.
    public static void getUpdates(Context c) {
        if (updatesChecked)
            return;

        context = c;
        // Set before the thread runs, so a run that fails is not retried until the process
        // restarts.
        updatesChecked = true;


        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // If getJson or getPreviousUpdates returns null, the first call on that result
                // throws, and the catch below ends the run with nothing applied.
                try {
                    // kullanıcı için random bir userid oluşturuyoruz, ilk seferde veritabanına kaydedilir.
                    String userId = getUserId();

                    // önce güncellemeleri kontrol etmek için sunucuya talepte bulunuyoruz ve o anki güncellemeleri alıyoruz.
                    JSONArray liste = getJson(guncellemelerURL);
                    // bir önceki güncellemeleri veritabanından çekiyoruz (içinde hangi güncellemelerin daha önce yapıldığı bilgisi var.)
                    List<String> parcaGuncellemeleri = getPreviousUpdates();
                    List<String> updates = new ArrayList<String>();
                    //var ise bir önceki güncellemeleri eskisi ile karşılaştırıp eğer yeni gelmişse bir altta ki adresten güncellemeyi çekiyoruz.
                    for(int i = 0 ; i < liste.length() ; i++){
                        // A name counts as applied when it matches a recorded one after both are
                        // trimmed and lowercased; for example, " Fix1 " matches a stored "fix1".
                        boolean yeniEklenmis = true;
                        for(int x = 0 ; x < parcaGuncellemeleri.size() ; x++){
                            if(parcaGuncellemeleri.get(x).trim().toLowerCase().equals(liste.get(i).toString().trim().toLowerCase())){
                                yeniEklenmis = false;
                                break;
                            }
                        }
                        if(yeniEklenmis){
                            // The name is passed trimmed and lowercased, so that form is both
                            // requested and recorded.
                            getAyetler(userId, liste.get(i).toString().toLowerCase().trim());
                        }
                    }
                }catch (Exception e) {

                }
            }
        });

        th.start();
    }

    private static void getAyetler(String userId, String updateName) {
        // The path is the detail URL, then userId, a slash and the update name. A failed fetch
        // returns null, which throws at liste.length(), so the name is not recorded.
        JSONArray liste  = getJson(guncellemeDetayURL + userId + "/" + updateName);
        try {
            for(int i = 0 ; i < liste.length() ; i++) {
                JSONObject jSonayet = (JSONObject) liste.get(i);

                // Keeps the trimmed text before the first hyphen as the sure_id key; for example,
                // "12 - Abc" gives "12".
                String sure = jSonayet.getString("sure_adi").split("-")[0].trim();
                String ayetno = jSonayet.getString("ayet_no");
                String meal = jSonayet.getString("ayet_tr");

                String dipnot = "";
                // org.json prints a JSON null as the word null, so a null field becomes an empty
                // string. A missing key makes get throw, which stops the whole update.
                if(!jSonayet.get("ayet_dipnot").toString().equals("null")){
                    dipnot = jSonayet.getString("ayet_dipnot");
                }
                String video = "";
                if(!jSonayet.get("ayet_video").toString().equals("null")){
                    video = jSonayet.getString("ayet_video");
                }
                String makale = "";
                if(!jSonayet.get("ayet_makale").toString().equals("null")){
                    makale = jSonayet.getString("ayet_makale");
                }

                // Only these four columns are overwritten; the row's other columns keep their
                // values.
                ContentValues cv = new ContentValues();
                cv.put("ayet_tr", meal);
                cv.put("ayet_dipnot", dipnot);
                cv.put("ayet_video", video);
                cv.put("ayet_makale", makale);

               String where = " ayet_no=? and sure_id=?";
                // Opens a new DatabaseHelper for each row. A row whose ayet_no and sure_id pair
                // matches nothing changes no data and raises no error.
                new DatabaseHelper(context).myDataBase.update("ayetler", cv, where, new String[]{ayetno, sure});
            }
            // Recorded once, after every row is applied: a row that fails leaves the name out, so
            // the update is asked for again on a later run.
            addItToUpdates(updateName);

        }catch (Exception exc){
            String hata = exc.getMessage();
        }
    }

    /**
     * Records the name so later runs skip it. A failed insert is ignored, so the same update is
     * fetched again on the next run.
     */
    private static void addItToUpdates(String item) {
        try{
           DatabaseHelper dbHelper = new DatabaseHelper(context);
           dbHelper.myDataBase.execSQL("insert into guncellemeler(guncelleme) values(?)", new Object[]{item});
        }catch (Exception ext){

        }
    }

    /**
     * Returns every recorded update name, or null if the query fails.
     */
    private static List<String> getPreviousUpdates(){
       try {
           DatabaseHelper dbHelper = new DatabaseHelper(context);
           Cursor cur = dbHelper.myDataBase.rawQuery("select guncelleme from guncellemeler", null);
           List<String> liste = new ArrayList<>();
           while (cur.moveToNext()) {
               liste.add(cur.getString(0));
           }
           cur.close();
           return liste;
       }catch (Exception exc){
           return null;
       }
    }

    private static String getUserId() {
        // Builds a 12-character candidate from the first and third groups of a random UUID, which
        // hold 8 and 4 hex digits.
        String[] mii = UUID.randomUUID().toString().split("-");
        String id = mii[0] + mii[2];

        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            Cursor cur = dbHelper.myDataBase.rawQuery("select deger from kullanici_bilgileri where bilgi='Id'", null);
            // A stored id wins, so the id stays the same across runs once it is saved. If the
            // database can't be read, each call returns a new random id.
            if (cur.moveToNext()) {
                id = cur.getString(0);
            } else {             // ilk defa ekleniyor.
                dbHelper.myDataBase.execSQL("insert into kullanici_bilgileri(bilgi,deger) values('Id','" + id + "')");
            }

            cur.close();

        } catch (Exception ext) {
        }
        return id;
    }

    /**
     * Joins the response lines without separators and parses the whole body as one JSON array. Any
     * network, HTTP-status or parse error returns null instead.
     */
    private static JSONArray getJson(String url) {
        try {

            URL myUrl = new URL(url);  // create a urlconnection object
            HttpURLConnection con = (HttpURLConnection) myUrl.openConnection();     // wrap the urlconnection in a bufferedreader
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String satir;
            String xml = "";                                    // read from the urlconnection via the bufferedreader
            while ((satir = br.readLine()) != null) {
                xml += satir;
            }
            br.close();
            JSONArray jobj = new JSONArray(xml);

            return jobj;

        } catch (Exception exc) {
            String hata = exc.getMessage();
        }
        return null;
    }


}
