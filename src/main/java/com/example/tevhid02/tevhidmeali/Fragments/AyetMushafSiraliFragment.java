/*
 * Renders one page of Arabic text in a single TextView. It queries every verse whose ayet_sayfa_no
 * matches, adds a bold chapter heading before each verse numbered "1", and places a drawable span
 * carrying the verse number after each verse. The number is formatted in an Arabic locale. Marker
 * size comes from a preference, and the whole page is joined into one styled string.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.CustomSpan;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AyetMushafSiraliFragment extends Fragment {

    /**
     * The page number as text. It must be set before onCreateView, because listele queries with
     * this field and not with its argument.
     */
    public String sayfano;

    TextView txtMushafSayfa;
    LayoutInflater layoutInflater;
    View view;
    Typeface normal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.musyaf_ayet_fragment, container, false);
        layoutInflater = inflater;
        normal = Typeface.createFromAsset(getContext().getAssets(), "fonts/orbiRegular.ttf");

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


        txtMushafSayfa = (TextView) view.findViewById(R.id.txtMushafSayfa);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Text-direction constants exist from API 17, so older devices keep the default
            // direction.
            txtMushafSayfa.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }


        listele(sayfano);

        return view;
    }


    /**
     * Any exception, including a bad size preference or a malformed verse number, shows a toast
     * and leaves the text as it was.
     */
    public void listele(String val) {

        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setTitle("Sayfa");
        progress.setMessage("Sayfa Yükleniyor... " + "Lütfen Bekleyiniz");
        progress.setCancelable(false);
        progress.show();
        List<SpannableString> qq = new ArrayList();


        try {
            DatabaseHelper db = new DatabaseHelper(layoutInflater.getContext());
            Cursor cursor = db.myDataBase.rawQuery("select a.ayet_no,a.ayet_ar,s.sure_ad_ar from ayetler a" +
                    " left join sureler s on s.sure_id = a.sure_id" +
                    " where a.ayet_sayfa_no='" + sayfano + "'" + " order by cast(a.ayet_id as Integer)", null);

            // String.format with this locale writes %d using that locale's digits.
            Locale locale = Locale.forLanguageTag("Ar-ar");

            String yaziBoyutu = PreferencesManager.getString(getContext(), "arYaziBoyutu1", "arYaziBoyutu2");

            // Falls back to 25 unless the preference contains "pt". "30pt" yields 30, and "xpt"
            // throws into the outer catch.
            int outputSize =25;

            if(yaziBoyutu.indexOf("pt")!=-1)
                outputSize=Integer.parseInt(yaziBoyutu.replace("pt",""));

                while (cursor.moveToNext()) {

                String gecici = cursor.getString(1).trim();
                String ayetno = cursor.getString(0);

                    // The heading is added only when the number is exactly "1". It uses the Arabic
                    // name from the left join.
                    if(ayetno.equals("1")) {
                        String sureAdi = "<p><b>"+cursor.getString(2)+"</b></p>";
                        qq.add(new SpannableString(Html.fromHtml(sureAdi)));
                    }

                int outputNumber=0;
                try{
                    outputNumber=Integer.parseInt(ayetno);
                    ayetno = String.format(locale, "%d", outputNumber);


                    // Verse 0 gets an empty number, which skips the marker below.
                    if(outputNumber==0){
                        ayetno = "";
                    }


                }catch (Exception ex){
                    // Verse numbers like "12-13" are formatted piece by piece
                    String[] ayetNoParcası = ayetno.split("-");
                    // "12-13" gives "12 - 13" in locale digits. A non-numeric piece throws from
                    // this catch into the outer one.
                    ayetno = "";

                    for(int i=0;i<ayetNoParcası.length;i++){

                        if(ayetno!="")
                            ayetno += " - ";

                        ayetno += String.format(locale, "%d", Integer.parseInt(ayetNoParcası[i]));
                    }
                }



                CustomSpan myCustomSpan = new CustomSpan(
                        getContext().getResources().getDrawable( R.drawable.arapca_ayet_icon ),ayetno, outputSize);

                // For "abc" the string is "abc  ", and the span covers index 4 to 5, the second
                // space. The first space separates the text from the marker.
                SpannableString spanString = new SpannableString(gecici +"  ");

                if(!ayetno.equals(""))
                    spanString.setSpan(myCustomSpan, gecici.length() + 1, gecici.length() + 2, Spanned.SPAN_COMPOSING);

                qq.add(spanString);


            }
            cursor.close();

            // An empty page leaves the TextView's text and font unchanged.
            if(qq.size()>0) {

                SpannableString[] messages = new SpannableString[qq.size()];
                qq.toArray(messages);


                Typeface ayetfont = Typeface.createFromAsset(getContext().getAssets(),"fonts/ShaikhHamdullahMushaf.ttf");


                  txtMushafSayfa.setTypeface(ayetfont);


            // TextUtils.concat keeps the spans of each piece in the combined text.
            txtMushafSayfa.setText(TextUtils.concat(messages));
            }

        } catch (Exception ex) {
            Toast.makeText(layoutInflater.getContext(), "Sayfa yüklenirken bir hata oluştu. Uygulamayı yeniden başlatmayı deneyebilir yada bizimle iletişime geçebilirsiniz.",

                    Toast.LENGTH_SHORT).show();
        }

        progress.cancel();
    }



    private void getXYForSecde(){
        txtMushafSayfa.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int height = txtMushafSayfa.getMeasuredHeight();
        float lineHeight = txtMushafSayfa.getTextSize();
    }



}
