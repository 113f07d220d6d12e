/*
 * Searches the meal database for the text passed in the "parameter0" argument and lists the
 * matches through SureBilgiliAyetAdapter. listele creates one shared list and fills it in a fixed
 * order: a "sure name plus verse number" lookup, a "sure.verse" lookup, sure names containing the
 * text, then verses whose Turkish text contains it. Sure rows carry isAyet false and verse rows
 * carry isAyet true. Nothing removes duplicates. When all four searches find nothing, the ListView
 * is replaced by a message.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Adapters.SureBilgiliAyetAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;

import java.util.ArrayList;
import java.util.List;

public class AramaFragment extends Fragment {

    ListView listView;
    View view;
    List<AyetlerPojo> list;
    /**
     * Replaced only when arguments exist; without them listele never runs and the ListView gets no
     * adapter.
     */
    String aranan_metin = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view     = inflater.inflate(R.layout.fragment_fihrist_ayetler, container, false);
        listView = (ListView) view.findViewById(R.id.lstFihristAyetler);

        if (getArguments() != null) {
            aranan_metin = getArguments().getString("parameter0");
            listele(inflater);
        }
        return view;
    }

    // "sure.ayet" biçimindeki aramalar, örn. 2.255
    private void noktaliArama()
    {
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // any character. "2.255" gives ["2", "255"]; "2.255.1" or text with no dot fails the
        // length check and adds nothing.
        String[] parcalar = aranan_metin.trim().split("\\.");
        try{
            if(parcalar.length == 2)
                {
                // Non-numeric parts such as "a.b" throw NumberFormatException into the empty
                // catch, so no rows are added. Parsing drops leading zeros, so "02.007" looks up
                // sure 2, ayet_no 7.
                int sure = Integer.parseInt(parcalar[0]);
                int ayet = Integer.parseInt(parcalar[1]);
                DatabaseHelper mDBHelper = new DatabaseHelper(getContext());

                // Matches on ayet_no, the verse number within the sure, not on ayet_id. The column
                // order fixes the getString indexes read below.
                Cursor cursor3 = mDBHelper.myDataBase.rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no from ayetler a left  join sureler s on s.sure_id = a.sure_id where a.sure_id='" + sure + "' and a.ayet_no='" + ayet + "'", null);
                while (cursor3.moveToNext()) {

                    AyetlerPojo ayetlerPojo = new AyetlerPojo();
                    ayetlerPojo.setAyetId(cursor3.getString(0));
                    ayetlerPojo.setSureId(cursor3.getString(1));
                    ayetlerPojo.setSureAdi(cursor3.getString(2));
                    ayetlerPojo.setAyetTr(cursor3.getString(3));
                    ayetlerPojo.setAyetAr(cursor3.getString(4));
                    ayetlerPojo.setAyetDipnot(cursor3.getString(5));
                    ayetlerPojo.setAyetYildizli(cursor3.getString(6));
                    ayetlerPojo.setAyetno(cursor3.getString(7));
                    ayetlerPojo.isAyet = true;
                    list.add(ayetlerPojo);
                }
                cursor3.close();
            }
        } catch (Exception ex)
        {
        }

    }

    // "sure_adı ayet_no" biçimindeki aramalar, örn. "Bakara 255" veya "Âl-i İmran 5"
    public void ozelArama()
    {
        try{
            // Splits on single spaces, so "Bakara 255" gives a name and a number. A double space
            // adds an empty part and misses both branches.
            String[] parcalar = aranan_metin.trim().split(" ");
            String sure_ad = "";
            int ayet_no = 1;
            String sql = "";

            if(parcalar.length == 2)
            {
                ayet_no = Integer.parseInt(parcalar[1]);
                sure_ad  = parcalar[0];
                // Both sides are normalized alike and compared for equality: apostrophes are
                // removed, â, û and î become a, u and i, and the text is lowercased. "Bakara 255"
                // thus compares "bakara" and asks for ayet_no 255.
                sql = "select sure_id from sureler where lower(replace(replace(replace(replace(sure_ad_tr,\"'\",\"\"),\"â\",\"a\"),\"û\",\"u\"),\"î\",\"i\")) = '" + sure_ad.toLowerCase().replaceAll("'","").replaceAll("â","a").replaceAll("û","u").replaceAll("î","i") + "' order by CAST(sure_no as Integer)";
            } else if(parcalar.length == 3) {
                // Three parts are accepted only when the second word is one of three İmran
                // spellings. The first word is not checked and the sure id is fixed at 3, so "Âl-i
                // İmran 5" asks for sure 3, verse 5.
                if(parcalar[1].equals("İmran") || parcalar[1].toLowerCase().equals("imran") || parcalar[1].toLowerCase().equals("ımran"))
                {
                    ayet_no = Integer.parseInt(parcalar[2]);
                    sql = "select sure_id from sureler where sure_id = '3' order by CAST(sure_no as Integer)";
                }
            }
            // For any other shape sql stays empty; any exception the query then raises ends in the
            // empty catch with no rows added.
            DatabaseHelper mDBHelper = new DatabaseHelper(getContext());
            Cursor cursor = mDBHelper.myDataBase.rawQuery(sql, null);
            // Only the first matching sure is used. Its cursor is closed here before the second
            // query, or otherwise by the isClosed check at the end.
            if (cursor.moveToNext()) {
                String sure_id = cursor.getString(0);
                cursor.close();
                Cursor cursor3 = mDBHelper.myDataBase.rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no from ayetler a left  join sureler s on s.sure_id = a.sure_id where s.sure_id='" + sure_id + "' and a.ayet_no='" + ayet_no + "'", null);
                while (cursor3.moveToNext()) {

                    AyetlerPojo ayetlerPojo = new AyetlerPojo();
                    ayetlerPojo.setAyetId(cursor3.getString(0));
                    ayetlerPojo.setSureId(cursor3.getString(1));
                    ayetlerPojo.setSureAdi(cursor3.getString(2));
                    ayetlerPojo.setAyetTr(cursor3.getString(3));
                    ayetlerPojo.setAyetAr(cursor3.getString(4));
                    ayetlerPojo.setAyetDipnot(cursor3.getString(5));
                    ayetlerPojo.setAyetYildizli(cursor3.getString(6));
                    ayetlerPojo.setAyetno(cursor3.getString(7));
                    ayetlerPojo.isAyet = true;
                    list.add(ayetlerPojo);
                }
                cursor3.close();
            }
            if(!cursor.isClosed())
            {
                cursor.close();
            }
        } catch (Exception ex)
        {

        }
    }

    public void listele(LayoutInflater inflater)
    {
        // Created here before ozelArama and noktaliArama run, since both append to it.
        list         = new ArrayList<>();
        try{
            ozelArama();

            noktaliArama();
            DatabaseHelper mDBHelper = new DatabaseHelper(getContext());
            // Substring match on sure names, with apostrophes removed and â turned into a on both
            // sides. sure_no is what is stored as the sure id of these isAyet false rows.
            Cursor cursor = mDBHelper.myDataBase.rawQuery("select sure_no,sure_ad_tr from sureler where replace(replace(sure_ad_tr,\"'\",\"\"),\"â\",\"a\") like '%" + aranan_metin.replaceAll("'","").replaceAll("â","a") + "%' order by CAST(sure_no as Integer)", null);
            while (cursor.moveToNext()) {

                AyetlerPojo ayetlerPojo = new AyetlerPojo();
                ayetlerPojo.isAyet = false;
                ayetlerPojo.setSureId(cursor.getString(0));
                ayetlerPojo.setSureAdi(cursor.getString(1));
                list.add(ayetlerPojo);
            }
            cursor.close();
            // Substring match on the Turkish verse text, with apostrophes removed on both sides. A
            // verse found here may already be in the list from the exact lookups.
            Cursor cursor2 = mDBHelper.myDataBase.rawQuery("select a.ayet_id,a.sure_id,s.sure_ad_tr,a.ayet_tr,a.ayet_ar,a.ayet_dipnot,a.ayet_yildizli,a.ayet_no from ayetler a left  join sureler s on s.sure_id = a.sure_id where REPLACE(a.ayet_tr,\"'\",\"\") like '%" + aranan_metin.replaceAll("'","") + "%'", null);
            while (cursor2.moveToNext()) {

                AyetlerPojo ayetlerPojo = new AyetlerPojo();
                ayetlerPojo.setAyetId(cursor2.getString(0));
                ayetlerPojo.setSureId(cursor2.getString(1));
                ayetlerPojo.setSureAdi(cursor2.getString(2));
                ayetlerPojo.setAyetTr(cursor2.getString(3));
                ayetlerPojo.setAyetAr(cursor2.getString(4));
                ayetlerPojo.setAyetDipnot(cursor2.getString(5));
                ayetlerPojo.setAyetYildizli(cursor2.getString(6));
                ayetlerPojo.setAyetno(cursor2.getString(7));
                ayetlerPojo.isAyet = true;
                list.add(ayetlerPojo);
            }
            cursor2.close();
            if (list.size() != 0) {

                SureBilgiliAyetAdapter sureBilgiliAyetAdapter = new SureBilgiliAyetAdapter(getContext(), list,aranan_metin);
                listView.setAdapter(sureBilgiliAyetAdapter);
            } else {
                // With no hits, every child of the layout, the ListView included, is removed and
                // replaced by one padded TextView naming the query in bold.
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lnrFihristAyetler);
                linearLayout.removeAllViews();

                TextView textViewMessage = new TextView(inflater.getContext());
                textViewMessage.setPadding(20,20,20,20);
                textViewMessage.setText(Html.fromHtml("<p><b>" + aranan_metin + "</b> ile ilgili arama sonucu bulunamadı.</p>"));
                linearLayout.addView(textViewMessage);
            }
        } catch (Exception ex)
        {
        }

    }
}
