/*
 * Builds the rows of a list that mixes verse entries and sura entries, picking the layout per item
 * from its isAyet flag. Verse rows show the Arabic text with a number badge, the numbered Turkish
 * text with the optional search word highlighted, and the footnote, plus buttons for favoriting,
 * sharing, copying and opening the verse. Sura rows show only the sura number and name and open
 * that sura at verse 1. Both open actions write the target into static fields of
 * YeniAnasayfaFragment, set kaldigimYereGit, and then switch to AyetFragmentActivity through
 * ChangeFragment. Each row's root layout is passed to SettingsChanger.modGecisiYap before it is
 * returned.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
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
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.CustomSpan;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.List;
import java.util.Locale;

public class SureBilgiliAyetAdapter extends BaseAdapter {
    List<AyetlerPojo> list;
    Context context;
    Typeface normal,arapca;
    /**
     * Word to highlight in the Turkish text. The two-argument constructor sets it to "", which
     * turns highlighting off.
     */
    String arananKelime;

    public SureBilgiliAyetAdapter(Context context,List<AyetlerPojo> list)
    {
        this.context=context;
        this.list=list;
        arananKelime="";

    }
    public SureBilgiliAyetAdapter(Context context,List<AyetlerPojo> list,String arananKelime)
    {
        this.context=context;
        this.list=list;
        this.arananKelime=arananKelime;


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
        // The id is the position itself, so an id follows the row's place in the list, not the
        // verse it shows.
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        // The view passed in is always replaced by a fresh inflation, so a row built with one
        // layout is never reused for the other type.
        if (list.get(position).isAyet) {
            v = LayoutInflater.from(context).inflate(R.layout.sure_bilgili_ayet, viewGroup, false);
            TextView txtSureAyetBilgisi = (TextView) v.findViewById(R.id.txtSureAyetBilgisi);
            ImageView imgSBAyeteGit = (ImageView) v.findViewById(R.id.imgSBAyeteGit);

            // For example, sura id 2 and ayet number 5 give "(2/<sura name>, 5)".
            txtSureAyetBilgisi.setText("(" + list.get(position).getSureId() + "/" + list.get(position).getSureAdi() + ", " + list.get(position).getAyetno() + ")");
            imgSBAyeteGit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These static fields are the hand-off to the verse screen. Both ids are
                    // parsed as integers before kaldigimYereGit is set and the screen is changed.
                    YeniAnasayfaFragment.kaldigimSureNo = Integer.parseInt(list.get(position).getSureId());
                    YeniAnasayfaFragment.kaldigimAyetNo = Integer.parseInt(list.get(position).getAyetno());
                    YeniAnasayfaFragment.kaldigimYereGit = true;
                    new ChangeFragment(context).change(new AyetFragmentActivity());
                }
            });
            final ImageView imgAyetiFavorilerimeEkle = (ImageView) v.findViewById(R.id.imgSBAyetiFavorilerimeEkle);

            // The favorite flag is stored as the string "1". Any other value leaves the icon from
            // the layout in place.
            if (list.get(position).getAyetYildizli().trim().equals("1"))
            {
                imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
            }
            // An ayet number of "0" removes the star button. The same "0" also skips the number
            // prefix on the Turkish text and the Arabic number badge below.
            if (list.get(position).getAyetno().trim().equals("0"))
            {
                imgAyetiFavorilerimeEkle.setVisibility(View.GONE);
            }
            imgAyetiFavorilerimeEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current state is read from the model, not from the icon, so repeated
                    // taps alternate between "1" and "0".
                    String ayetYildizli = list.get(position).getAyetYildizli().trim();
                    if (ayetYildizli.equals("1")) {
                        ayetYildizli = "0";
                        imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_disable);

                    } else {
                        ayetYildizli = "1";
                        imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);

                    }
                    // The icon changes before the write. The model is changed only if execSQL
                    // returns without throwing, so the next tap reads the value that was last
                    // stored successfully.
                    try {
                        DatabaseHelper myDbHelper = new DatabaseHelper(context);
                        myDbHelper.myDataBase.execSQL("update ayetler set ayet_yildizli=? where ayet_id=?", new Object[]{ayetYildizli, list.get(position).getAyetId()});
                        list.get(position).setAyetYildizli(ayetYildizli);
                    }catch (Exception e)
                    {

                    }

                }

            });
            final ImageView imgPaylas = (ImageView) v.findViewById(R.id.imgSBAyetiPaylas);
            final ImageView imgKopyala = (ImageView) v.findViewById(R.id.imgSBAyetiKopyala);

            imgPaylas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share text has the Arabic text, the Turkish text and the footnote on
                    // separate lines, followed by the same reference format as the row label. The
                    // copy button builds identical text.
                    AyetlerPojo ayetbilgi=list.get(position);
                    String paylasilacakAyet="";

                    paylasilacakAyet+=ayetbilgi.getAyetAr() + "\n";
                    paylasilacakAyet+=ayetbilgi.getAyetTr() + "\n";
                    paylasilacakAyet+=ayetbilgi.getAyetDipnot() + "\n";
                    paylasilacakAyet+="(" + ayetbilgi.getSureId() + "/" + ayetbilgi.getSureAdi() + ", " + ayetbilgi.getAyetno() + ")";

                    //Yeni intent nesnesi olusturduk.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    //Intent vasıtası ile paylasilacak verinin turunu belirledik.
                    sharingIntent.setType("text/plain");
                    //Intent vasıtası ile paylasilacak tum verileri ekledik.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayeti Paylaş");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, paylasilacakAyet);
                    //Intent ile devam ettirdik ve createChooser ile secenek sundurduk.
                    context.startActivity(Intent.createChooser(sharingIntent, "Paylaş"));

                }
            });
            imgKopyala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AyetlerPojo ayetbilgi=list.get(position);
                    String paylasilacakAyet="";

                    paylasilacakAyet+=ayetbilgi.getAyetAr() + "\n";
                    paylasilacakAyet+=ayetbilgi.getAyetTr() + "\n";
                    paylasilacakAyet+=ayetbilgi.getAyetDipnot() + "\n";
                    paylasilacakAyet+="(" + ayetbilgi.getSureId() + "/" + ayetbilgi.getSureAdi() + ", " + ayetbilgi.getAyetno() + ")";

                    // The same text goes to the clipboard as plain text with the label "Tevhid
                    // Meali", and a short toast confirms the copy.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Tevhid Meali", paylasilacakAyet);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Ayet Kopyalandı.", Toast.LENGTH_SHORT).show();
                }
            });

            TextView txtAyetTR = (TextView) v.findViewById(R.id.txtAyetTR);
            TextView txtAyetAR = (TextView) v.findViewById(R.id.txtAyetAR);
            TextView txtAyetDipnot = (TextView) v.findViewById(R.id.txtAyetDipnot);

            String dipnotText="";

            // The footnote is wrapped in parentheses and its paragraph tags are stripped. For
            // example, "<p>abc</p>" becomes "(<p>abc</p>)", then "(abc</p>)", then "(abc)\n". Any
            // inner "</p>" becomes a newline.
            dipnotText="("+list.get(position).getAyetDipnot()+")";
            dipnotText=dipnotText.replaceAll("[(]<\\s*p[^>]*>","(");
            dipnotText=dipnotText.replaceAll("<p>","");
            dipnotText=dipnotText.replaceAll("</\\s*p[^>]*>[)]",")\n");
            dipnotText=dipnotText.replaceAll("</p>","\n");

            // An empty footnote leaves only "()", which has length 2, so the text view is cleared.
            txtAyetDipnot.setText(dipnotText.length()==2?"":dipnotText);

            String ayetTR="";

            ayetTR=list.get(position).getAyetTr();

            // Verse 5 is shown as "5. " followed by the text. Entries with number "0" get no
            // prefix.
            if(!list.get(position).getAyetno().equals("0"))
                ayetTR=list.get(position).getAyetno()+". "+ayetTR;

            // The search word is matched as plain text; only the exact case and a
            // capitalised-first-letter form are highlighted.
            if(!arananKelime.equals(""))
            {
                // This is safe only because the empty check above guarantees at least one
                // character. For example, "rab" becomes "Rab".
                String arananKelime2=arananKelime.substring(0,1).toUpperCase()+arananKelime.substring(1);

                // Each match is wrapped in a <b> tag that carries a color style, and the result is
                // parsed with Html.fromHtml. Only the Turkish text takes part in the search.
                Spanned span3=Html.fromHtml(ayetTR.replace(arananKelime,"<b style=\"color:#ff0000;\">"+arananKelime+"</b>").replace(arananKelime2,"<b style=\"color:#ff0000;\">"+arananKelime2+"</b>"));
                txtAyetTR.setText(span3);
            }
            else
                txtAyetTR.setText(ayetTR);

            String ayetNo="";
            // The number is formatted with the locale from the tag "Ar-ar". A zero or a
            // non-numeric ayet number leaves ayetNo empty, so no badge is drawn.
            Locale locale = Locale.forLanguageTag("Ar-ar");
            try {
                ayetNo = String.format(locale,"%d",Integer.parseInt(list.get(position).getAyetno()));
                if(Integer.parseInt(list.get(position).getAyetno())==0) ayetNo = "";
            }catch (Exception e)
            {
                ayetNo="";
            }

            // The size is applied only when the stored string contains "pt". For example, "30pt"
            // sets the text size to 30 and passes 30 to the badge. Otherwise the layout's size
            // stays and the badge gets 25.
            String dizi = PreferencesManager.getString(context, "arYaziBoyutu1", "arYaziBoyutu2");
            int arPuntoYazi=25;
            if(dizi.indexOf("pt")!=-1)
            {
                arPuntoYazi=Integer.parseInt(dizi.replace("pt",""));
                txtAyetAR.setTextSize(arPuntoYazi);

            }

            Drawable myDrawable = context.getResources().getDrawable(R.drawable.arapca_ayet_icon);
            // The badge draws the icon with ayetNo at the chosen size.
            CustomSpan span = new CustomSpan(myDrawable, ayetNo,arPuntoYazi);
            String str2 = list.get(position).getAyetAr() + "  ";
            SpannableString ss2 = new SpannableString(str2);
            // Two spaces are appended and the span covers only the last one, so one plain space
            // separates the verse from its badge.
            if(!ayetNo.equals(""))  ss2.setSpan(span, str2.length()-1, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAyetAR.setText(ss2);

            // Both typefaces are loaded from assets again for every row.
            normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
            arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");

            txtAyetTR.setTypeface(normal);
            txtAyetAR.setTypeface(arapca);
            txtAyetDipnot.setTypeface(normal);

            LinearLayout lnrSureBilgiliAyet=(LinearLayout)v.findViewById(R.id.lnrSureBilgiliAyet);

            SettingsChanger settingsChanger=new SettingsChanger(context);
            // The display mode from SettingsChanger is applied to the whole row layout.
            settingsChanger.modGecisiYap(lnrSureBilgiliAyet);
        }
        else {
            v = LayoutInflater.from(context).inflate(R.layout.arama_sonucu_sure, viewGroup, false);
            TextView txtSureBilgisi=(TextView)v.findViewById(R.id.txtAramaSonucuSureBilgisi);
            ImageView imgAramaSonucuSureyeGit=(ImageView)v.findViewById(R.id.imgAramaSonucuSureyeGit);

            AyetlerPojo ayetBilgi=list.get(position);
            txtSureBilgisi.setText(ayetBilgi.getSureId()+". "+ayetBilgi.getSureAdi()+" Suresi");
            // Tapping anywhere on the sura row opens that sura at verse 1. A failure while parsing
            // the id or changing the screen shows a toast instead.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        YeniAnasayfaFragment.kaldigimSureNo=Integer.parseInt(list.get(position).getSureId());
                        YeniAnasayfaFragment.kaldigimAyetNo=1;
                        YeniAnasayfaFragment.kaldigimYereGit=true;
                        new ChangeFragment(context).change(new AyetFragmentActivity());
                    }catch (Exception e)
                    {
                        Toast.makeText(context,"Bir hata oluştu. Lütfen tekrar deneyiniz. Hata devam ederse bizimle iletişime geçiniz.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            LinearLayout lnrAramaSonucuSure=(LinearLayout)v.findViewById(R.id.lnrAramaSonucuSure);

            SettingsChanger settingsChanger=new SettingsChanger(context);
            settingsChanger.modGecisiYap(lnrAramaSonucuSure);
        }
        return v;
    }
}
