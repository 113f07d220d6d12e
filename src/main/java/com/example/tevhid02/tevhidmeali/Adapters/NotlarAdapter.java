/*
 * Binds AyetlerPojo entries to list rows, and each entry's isAyet flag picks one of two layouts. A
 * verse row shows its note, its location, the Arabic text with a number marker, the translation
 * with optional search highlighting and a cleaned footnote. It also has buttons to star the verse,
 * share it, copy it, jump to it and delete its note. A non-verse row is a surah header that opens
 * that surah. Every jump first writes the static YeniAnasayfaFragment.kaldigimSureNo,
 * kaldigimAyetNo and kaldigimYereGit fields, and only then changes the fragment through
 * ChangeFragment.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.AyetFragmentActivity;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.AnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.CustomSpan;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.List;
import java.util.Locale;

public class NotlarAdapter extends BaseAdapter {


    List<AyetlerPojo> list;
    Context context;

    /**
     * An empty string means no highlighting. The two-argument constructor sets it to "", and it
     * must not be null because getView calls isEmpty on it.
     */
    String arananKelime;


    public NotlarAdapter(Context context, List<AyetlerPojo> list) {
        this.context = context;
        this.list = list;
        arananKelime = "";
    }

    public NotlarAdapter(Context context, List<AyetlerPojo> list,String arananKelime) {
        this.context = context;
        this.list = list;
        this.arananKelime = arananKelime;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position.
        return i;
    }

    Typeface normal, arapca;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


            // Picks the verse layout or the surah-header layout. The two layouts find different
            // views, so the branches return different row types.
            if (list.get(position).isAyet) {

                View view2 = LayoutInflater.from(context).inflate(R.layout.notlar_ayet_layout, viewGroup, false);

                final TextView txtAyetNot = (TextView) view2.findViewById(R.id.txtNotlarAyetNot);

                txtAyetNot.setText(list.get(position).getAyetNot());


                //sure bilgisi

                final TextView txtSureAyetBilgisi = (TextView) view2.findViewById(R.id.txtSureAyetBilgisi);
                ImageView imgSBAyeteGit = (ImageView) view2.findViewById(R.id.imgSBAyeteGit);

                // For example, surah id 2, name "Bakara" and verse 255 give "(2/Bakara, 255)".
                txtSureAyetBilgisi.setText("(" + list.get(position).getSureId() + "/" + list.get(position).getSureAdi() + ", " + list.get(position).getAyetno() + ")");

                imgSBAyeteGit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        //ayetin yerine git
                        ChangeFragment changer;
                        android.support.v4.app.Fragment newFragment;

                        // Surah and verse numbers are parsed from strings when the row is tapped,
                        // so a non-numeric value throws NumberFormatException at that moment. The
                        // flag is set after both numbers so the target fragment finds them all in
                        // place.
                        YeniAnasayfaFragment.kaldigimSureNo = Integer.parseInt(list.get(position).getSureId());

                        YeniAnasayfaFragment.kaldigimAyetNo = Integer.parseInt(list.get(position).getAyetno());
                        YeniAnasayfaFragment.kaldigimYereGit = true;

                        newFragment = new AyetFragmentActivity();
                        changer = new ChangeFragment(context);
                        changer.change(newFragment);

                    }
                });

                ///Ayeti favorilere ekle kısmı (Not ayetin alt kısmında olan yıldız)

                final ImageView imgAyetiFavorilerimeEkle = (ImageView) view2.findViewById(R.id.imgSBAyetiFavorilerimeEkle);

                // The star shows active only when the trimmed value is "1"; any other value leaves
                // the layout's default drawable.
                if(list.get(position).getAyetYildizli().trim().equals("1")){
                    imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
                }
                // A verse number of "0" hides the star entirely, and GONE also removes its space
                // from the row.
                if(list.get(position).getAyetno().trim().equals("0")){
                    imgAyetiFavorilerimeEkle.setVisibility(View.GONE);
                }

                imgAyetiFavorilerimeEkle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value;
                        // yıldızlıysa yıldızı kaldır, değilse yıldızlı yap
                        if (list.get(position).getAyetYildizli().trim().equals("1")) {
                            imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_disable);
                            value = "0";
                        } else {
                            imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
                            value = "1";
                        }

                        try {

                            DatabaseHelper db = new DatabaseHelper(context);
                            // The icon has already been switched before this write. The model
                            // value is only updated when execSQL returns without throwing, and any
                            // exception is swallowed.
                            db.myDataBase.execSQL("update ayetler set ayet_yildizli='" + value + "' where ayet_id='" + list.get(position).getAyetId() + "'");

                            (list.get(position)).setAyetYildizli(value);

                        } catch (Exception exp) {
                        }

                    }
                });

                // -----paylaş----
                ImageView imgAyetiPaylas=(ImageView) view2.findViewById(R.id.imgSBAyetiPaylas);
                ImageView imgAyetiKopyala=(ImageView) view2.findViewById(R.id.imgSBAyetiKopyala);

                imgAyetiPaylas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String ayetMetni="";
                        AyetlerPojo ayet = list.get(position);
                        // The shared text holds the Arabic, Turkish and footnote fields, each on
                        // its own line, followed by the "(id/name, verse)" location.
                        ayetMetni += ayet.getAyetAr() + "\n";
                        ayetMetni += ayet.getAyetTr() + "\n";
                        ayetMetni += ayet.getAyetDipnot() + "\n";

                        ayetMetni += "(" + ayet.getSureId() + "/" + ayet.getSureAdi() + ", " + ayet.getAyetno() + ")";

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayeti Paylaş");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, ayetMetni);
                        context.startActivity(Intent.createChooser(shareIntent, "Paylaş"));

                    }
                });

                imgAyetiKopyala.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String ayetMetni="";
                        AyetlerPojo ayet = list.get(position);
                        // Builds the same text as the share button and places it on the clipboard
                        // as plain text with the label "Tevhid Meali".
                        ayetMetni += ayet.getAyetAr() + "\n";
                        ayetMetni += ayet.getAyetTr() + "\n";
                        ayetMetni += ayet.getAyetDipnot() + "\n";

                        ayetMetni += "(" + ayet.getSureId() + "/" + ayet.getSureAdi() + ", " + ayet.getAyetno() + ")";

                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Tevhid Meali", ayetMetni);
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(context, "Ayet Kopyalandı.", Toast.LENGTH_SHORT).show();
                    }
                });
                //---- paylaş end -----



                final TextView positionTR = (TextView) view2.findViewById(R.id.txtAyetTR);
                final TextView positionAr = (TextView) view2.findViewById(R.id.txtAyetAR);
                final TextView positionDipnot = (TextView) view2.findViewById(R.id.txtAyetDipnot);

                // Wrapping the footnote in parentheses lets the regexes match paragraph tags at
                // its edges. For example, "<p>abc</p>" becomes "(<p>abc</p>)", then "(abc</p>)",
                // then "(abc)\n". Any inner "</p>" becomes a newline.
                String ayetDip = "(" + list.get(position).getAyetDipnot() + ")";

                ayetDip = ayetDip.replaceAll("[(]<\\s*p[^>]*>", "(");
                ayetDip = ayetDip.replaceAll("<p>", "");
                ayetDip = ayetDip.replaceAll("</\\s*p[^>]*>[)]", ")\n");
                ayetDip = ayetDip.replaceAll("</p>", "\n");

                // An empty footnote is left as "()", two characters, and is cleared so nothing is
                // shown.
                if (ayetDip.length() == 2)
                    ayetDip = "";

                positionDipnot.setText(ayetDip);

                String aranan="";
                String ayetNo=list.get(position).getAyetno();
                // The translation is prefixed with "N. " unless the verse number is "0". For
                // example, verse 5 shows "5. " followed by the Turkish text.
                if(!ayetNo.equals("0"))
                    aranan=list.get(position).getAyetno()+". ";

                aranan+=list.get(position).getAyetTr();
                if (!arananKelime.isEmpty()) {
                    // The search word is also highlighted with its first letter in upper case. For
                    // example, "rab" also matches "Rab". The word is matched as plain text.
                    String Aranabilir = arananKelime.substring(0, 1).toUpperCase() + arananKelime.substring(1);
                    aranan = aranan.replace(arananKelime, "<b style=\"color:#ff0000;\">" + arananKelime + "</b>");
                    aranan = aranan.replace(Aranabilir, "<b style=\"color:#ff0000;\">" + Aranabilir + "</b>");

                    // The text is parsed as HTML only when highlighting was added; otherwise it is
                    // set as plain text.
                    positionTR.setText(Html.fromHtml(aranan));
                } else {
                    positionTR.setText(aranan);
                }

                //ArapcaAyet
                final Locale trLoc=Locale.forLanguageTag("Ar-ar");
                // The verse number is formatted with an Arabic locale. Verse 0 gets an empty
                // number, which later skips the marker span.
                int x = Integer.parseInt(list.get(position).getAyetno());
                String ayetNO = String.format(trLoc, "%d", x);
                if (x == 0) {
                    ayetNO = "";
                }

                ///ArapcaAyet size Ayarı
                String arYaziBoyutu = PreferencesManager.getString(context, "arYaziBoyutu1", "arYaziBoyutu2");
                // 25 is the default size. It is used for the marker when the preference has no
                // "pt"; in that case the Arabic view keeps its layout text size.
                int gelenDeger = 25;

                if (arYaziBoyutu.indexOf("pt") != -1) {
                    // For example, "30pt" becomes "30", then the size is 30 for both the Arabic
                    // text and the marker.
                    String intStr = arYaziBoyutu.replace("pt", "");
                    gelenDeger = Integer.parseInt(intStr);

                    positionAr.setTextSize(gelenDeger);
                }
                ///ArapcaAyet size Ayarı end

                CustomSpan mySpan = new CustomSpan(context.getResources().getDrawable(R.drawable.arapca_ayet_icon),ayetNO, gelenDeger);

                // Two spaces are appended so the marker span can sit on the last character without
                // covering any verse text.
                String arapcaAyetNewLine =  list.get(position).getAyetAr() + "  ";
                SpannableString spanTextN = new SpannableString(arapcaAyetNewLine);

                if(!ayetNO.equals("")) {
                    // The span covers only the final appended space, from length-1 to length, and
                    // it is attached only when there is a verse number.
                    spanTextN.setSpan(mySpan, arapcaAyetNewLine.length()-1 , arapcaAyetNewLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                positionAr.setText(spanTextN);

                // The fonts are loaded from assets on every bind. The translation and footnote use
                // orbiRegular, and the Arabic text uses ShaikhHamdullahMushaf.
                normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
                arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");

                positionTR.setTypeface(normal);
                positionAr.setTypeface(arapca);
                positionDipnot.setTypeface(normal);


                SettingsChanger settingsChanger = new SettingsChanger(context);
                LinearLayout layout = (LinearLayout) view2.findViewById(R.id.lnrSureBilgiliAyet);
                // The mode styling is applied to the verse container after all texts and fonts are
                // set.
                settingsChanger.modGecisiYap(layout);

                //notu sil

                                ImageView imgActiveNot = (ImageView) view2.findViewById(R.id.imgSBNotuSil);

                                // The delete needs a confirmation dialog first. Only the positive
                                // button touches the database.
                                imgActiveNot.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {

                                        new AlertDialog.Builder(context)
                                                .setTitle("Dikkat")
                                                .setMessage("Notunuz Silinecek. Onaylıyor Musunuz?")

                                                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String ayetID = list.get(position).getAyetId();
                                                        //notunu siliyoruz.

                                                        DatabaseHelper db = new DatabaseHelper(context);
                                                        // Clears the note column for this verse id. The
                                                        // in-memory list and the visible row are not changed
                                                        // here, so the note stays on screen until the list
                                                        // is rebuilt.
                                                        db.myDataBase.execSQL("update ayetler set ayet_not='' where ayet_id='" + ayetID + "'");
                                                        Toast.makeText(context, "Not başarıyla silindi", Toast.LENGTH_LONG).show();
                                                    }
                                                })
                                                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                                    // Choosing "Hayır" only closes the dialog.
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                    }
                                                })
                                                .show();
                                    }
                                });

                return view2;

            } else {
                    // A non-verse entry is drawn as a tappable surah header.
                    View view1 = LayoutInflater.from(context).inflate(R.layout.arama_sonucu_sure, viewGroup, false);
                    TextView aramaSonucuSureAdi = (TextView) view1.findViewById(R.id.txtAramaSonucuSureBilgisi);
                    ImageView imgAramaSonucuSureyeGit = (ImageView) view1.findViewById(R.id.imgAramaSonucuSureyeGit);

                    AyetlerPojo item = list.get(position);

                    // For example, surah id 2 and name "Bakara" give "2. Bakara Suresi".
                    aramaSonucuSureAdi.setText(item.getSureId() + ". " + item.getSureAdi() + " Suresi");
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ChangeFragment changer;
                            android.support.v4.app.Fragment newFragment;

                            YeniAnasayfaFragment.kaldigimSureNo = Integer.parseInt(list.get(position).getSureId());

                            // A header always jumps to verse 1 of its surah. Unlike the verse
                            // jump, it opens AnasayfaFragment.
                            YeniAnasayfaFragment.kaldigimAyetNo = 1;
                            YeniAnasayfaFragment.kaldigimYereGit = true;

                            newFragment = new AnasayfaFragment();
                            changer = new ChangeFragment(context);
                            changer.change(newFragment);

                        }
                    });
                    SettingsChanger settingsChanger = new SettingsChanger(context);
                    LinearLayout layout = (LinearLayout) view1.findViewById(R.id.lnrAramaSonucuSure);
                    settingsChanger.modGecisiYap(layout);



                    return view1;
                }

    }
}
