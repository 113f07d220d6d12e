/*
 * Fills a list with one row per verse, using a freshly inflated layout each time. Each row shows
 * the Arabic text ending in a numbered marker span, the translation, the footnote and an editable
 * note. The row's buttons save the note, bookmark the verse, toggle its star, share or copy it,
 * open its video or article link, and stream its audio. Database writes go through DatabaseHelper;
 * the star value and note-collapse state are also kept on the in-memory AyetlerPojo items. One
 * MediaPlayer and the button that started it (imgCal) are shared by all rows, so starting one
 * verse stops any other.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.CustomSpan;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.List;
import java.util.Locale;

/**
 * Adapter over the verse list; each row's id is simply its position.
 */
public class AyetlerAdapter extends BaseAdapter {
    Context context;
    List<AyetlerPojo> list;
    /**
     * sureNo is stored by the bookmark button and, together with sureAdi, ends the shared and
     * copied text as "(sureNo/sureAdi, verse number)".
     */
    String sureNo;
    String sureAdi;

    /**
     * Shared across all rows; null until the first listen tap.
     */
    private MediaPlayer mediaPlayer;
    Typeface normal;
    Typeface arapca;
    private ImageView imgCal;
    private int mod;

    public AyetlerAdapter(Context context, List<AyetlerPojo> list,String sureNo,String sureAdi) {
        this.context = context;
        this.list = list;
        this.sureNo=sureNo;
        this.sureAdi=sureAdi;
        mod=PreferencesManager.getInt(context,"mod1","mod2");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context).inflate(R.layout.ayetler_layout, parent, false);
        TextView ayetSecde=convertView.findViewById(R.id.ayetSecde);
        // Only the value "1" adds the label; any other value keeps the layout's default text.
        if (list.get(position).ayetSecde.equals("1")){
            ayetSecde.setText("(Secde Ayeti)");
        }
        String arapcaSayilarYeni="";

        // The verse number is formatted under the Arabic locale tag. For example, "5" parses and
        // is formatted as one number. "0" gives an empty string, so no marker is drawn. "1-3"
        // fails parseInt and the catch formats 1 and 3 separately, joined by " - ".
        Locale locale = Locale.forLanguageTag("Ar-ar");
        try{
            int tmp1=Integer.parseInt(list.get(position).getAyetno());
            arapcaSayilarYeni= String.format(locale,"%d", tmp1);
            if (tmp1==0){
                arapcaSayilarYeni="";
            }
        }
        catch (Exception exception){
            String[] tmp=list.get(position).getAyetno().split("-");
            for (int i=0;i<tmp.length;i++){
                // The separator goes before every part except the first, because the string is
                // still empty only on the first pass.
                if (arapcaSayilarYeni!="")
                    arapcaSayilarYeni+=" - ";
                arapcaSayilarYeni+=String.format(locale,"%d",Integer.parseInt(tmp[i]));
            }
        }

        ImageView imgDinle=(ImageView)convertView.findViewById(R.id.imgAyetiDinle);

        final EditText txtAyetNot=(EditText)convertView.findViewById(R.id.txtAyetNot);
        txtAyetNot.setText(list.get(position).getAyetNot());

        final LinearLayout lnrNot=(LinearLayout)convertView.findViewById(R.id.lnrNot);

        final ImageView imgNotEkle=(ImageView)convertView.findViewById(R.id.imgNotEkle);

        ImageView imgAyetIleIlgiliNotuKaydet=(ImageView)convertView.findViewById(R.id.imgAyetIleIlgiliNotuKaydet);
        imgAyetIleIlgiliNotuKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    DatabaseHelper db=new DatabaseHelper(context);
                    // Single quotes in the note are replaced by backticks so the text cannot end
                    // the SQL string literal. Any exception is swallowed and no toast appears.
                    db.myDataBase.execSQL("update ayetler set ayet_not='"+ txtAyetNot.getText().toString().replaceAll("'","`") +"' where ayet_id='"+list.get(position).getAyetId()+"'");
                    Toast.makeText(context,"Notunuz Kaydedildi.",Toast.LENGTH_SHORT).show();
                }
                catch (Exception q)
                {

                }
            }
        });

        ImageView imgYoutubeVideo=(ImageView)convertView.findViewById(R.id.imgYoutubeVideo);
        // A blank video link hides the button; otherwise the link is handed to ACTION_VIEW, so
        // whichever app handles the URI opens it.
        if(list.get(position).getAyetVideo().trim().equals("")){
            imgYoutubeVideo.setVisibility(View.GONE);
        }
        else{
            imgYoutubeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getAyetVideo()));
                    context.startActivity(browserIntent);
                }
            });
        }
        ImageView imgMakaleyiOku=(ImageView)convertView.findViewById(R.id.imgMakaleyiOku);

        if(list.get(position).getAyetMakale().trim().equals("")){
            imgMakaleyiOku.setVisibility(View.GONE);
        }
        else{
            imgMakaleyiOku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getAyetMakale()));
                    context.startActivity(browserIntent);
                }
            });
        }

        ImageView imgKaldigimYerIsaretle=(ImageView)convertView.findViewById(R.id.imgKaldigimYerIsaretle);
        imgKaldigimYerIsaretle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    DatabaseHelper db=new DatabaseHelper(context);
                    // The update has no where clause, so it overwrites the stored position in
                    // every row of the kaldigimyer table. Only this row's icon turns active.
                    db.myDataBase.execSQL("update kaldigimyer set KaldigimSureNo='"+sureNo+"',KaldigimAyetNo='"+list.get(position).getAyetno()+"'");
                    Toast.makeText(context,"Kaldığınız Ayet işaretlendi.",Toast.LENGTH_SHORT).show();
                    imgKaldigimYerIsaretle.setImageResource(R.drawable.bookmark_active);
                }
                catch (Exception q)
                {

                }
            }
        });

        final ImageView imgAyetiFavorilerimeEkle=(ImageView)convertView.findViewById(R.id.imgAyetiFavorilerimeEkle);
        // "1" means starred; the icon is set from the item at each bind.
        if (list.get(position).getAyetYildizli().trim().equals("1")){
            imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
        }

        imgAyetiFavorilerimeEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the opposite of the item's current one. The item is updated
                // after the database write, so the next tap toggles from the value just stored.
                String yildizli=list.get(position).getAyetYildizli().trim();
                if (yildizli.equals("1"))
                {
                    imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_disable);
                    yildizli="0";
                }
                else
                {
                    imgAyetiFavorilerimeEkle.setImageResource(R.drawable.star_active);
                    yildizli="1";
                }

                try
                {
                    DatabaseHelper db=new DatabaseHelper(context);
                    db.myDataBase.execSQL("update ayetler set ayet_yildizli='"+yildizli+"' where ayet_id='"+list.get(position).getAyetId()+"'");
                    list.get(position).setAyetYildizli(yildizli);
                }
                catch (Exception q)
                {

                }

            }
        });

        ImageView imgAyetiPaylas=(ImageView)convertView.findViewById(R.id.imgAyetiPaylas);
        ImageView imgAyetiKopyala=(ImageView)convertView.findViewById(R.id.imgAyetiKopyala);

        imgAyetiPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is three lines, Arabic, translation and footnote, then
                // "(sureNo/sureAdi, verse)". The copy button builds the same string.
                String tumAyetMetni="";
                AyetlerPojo ayetlerPojo=list.get(position);
                tumAyetMetni+=ayetlerPojo.getAyetAr()+"\n";
                tumAyetMetni+=ayetlerPojo.getAyetTr()+"\n";
                tumAyetMetni+=ayetlerPojo.getAyetDipnot()+"\n";
                tumAyetMetni+="("+sureNo+"/"+sureAdi+", "+ayetlerPojo.getAyetno()+")";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayeti Paylaş");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, tumAyetMetni);
                context.startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
            }
        });

        imgAyetiKopyala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tumAyetMetni="";
                AyetlerPojo ayetlerPojo=list.get(position);
                tumAyetMetni+=ayetlerPojo.getAyetAr()+"\n";
                tumAyetMetni+=ayetlerPojo.getAyetTr()+"\n";
                tumAyetMetni+=ayetlerPojo.getAyetDipnot()+"\n";
                tumAyetMetni+="("+sureNo+"/"+sureAdi+", "+ayetlerPojo.getAyetno()+")";

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Tevhid Meali", tumAyetMetni);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"Ayet Kopyalandı.",Toast.LENGTH_SHORT).show();
            }
        });

        SettingsChanger changer=new SettingsChanger(context);

        TextView ayetTR=(TextView)convertView.findViewById(R.id.ayetTR);
        // A stored size such as "18pt" becomes 18 here, but it is set again further down as 16
        // (the number minus 2), which is the size that lasts.
        String trYaziBoyutu=PreferencesManager.getString(context,"trYaziBoyutu1","trYaziBoyutu2");
        if (trYaziBoyutu.indexOf("pt")!=-1)
        {
            String tmp=trYaziBoyutu.replace("pt","");
            ayetTR.setTextSize(Integer.parseInt(tmp));
        }

        TextView ayetAR=(TextView)convertView.findViewById(R.id.ayetAR);
        String tmp="";
        String arYaziBoyutu=PreferencesManager.getString(context,"arYaziBoyutu1","arYaziBoyutu2");
        // Falls back to 25 when the preference has no "pt" suffix. The value is still passed to
        // CustomSpan so the marker is sized either way.
        int arapcaYaziBoyutuPT=25;
        if (arYaziBoyutu.indexOf("pt")!=-1)
        {
            tmp=arYaziBoyutu.replace("pt","");
            arapcaYaziBoyutuPT=Integer.parseInt(tmp);
            ayetAR.setTextSize(arapcaYaziBoyutuPT);
        }

        // Verse "0" has no number. Its Arabic text is right-aligned, its translation gets no "n. "
        // prefix, and it has no star, share or copy buttons.
        if (list.get(position).getAyetno().equals("0")){

            ayetAR.setGravity(Gravity.RIGHT);
        }
        TextView ayetDipnot=(TextView)convertView.findViewById(R.id.ayetDipnot);
        ayetDipnot.setText(list.get(position).getAyetDipnot());

        if (trYaziBoyutu.indexOf("pt")!=-1)
        {
            ayetTR.setTextSize(Integer.parseInt(trYaziBoyutu.replace("pt",""))-2);
        }

        if (!list.get(position).getAyetno().equals("0")) {
            ayetTR.setText(list.get(position).getAyetno()+". "+list.get(position).getAyetTr());
        }
        else{
            ayetTR.setText(list.get(position).getAyetTr());
        }
        CustomSpan customSpan = new CustomSpan(context.getResources().getDrawable(R.drawable.arapca_ayet_icon), arapcaSayilarYeni,arapcaYaziBoyutuPT);

        // The two trailing spaces leave room for the marker. The span replaces only the final
        // space, so one space separates the text from the marker.
        String ayetYeni=list.get(position).getAyetAr()+"  ";

        SpannableString spannableString = new SpannableString(ayetYeni);
        if(!arapcaSayilarYeni.equals(""))
            spannableString.setSpan(customSpan,ayetYeni.length()-1,ayetYeni.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ayetAR.setText(spannableString);

        // The note icon shows filled when the note has non-blank text, otherwise empty.
        if(!list.get(position).getAyetNot().trim().equals("")){
            imgNotEkle.setImageResource(R.drawable.not_ekle_dolu);
            txtAyetNot.setText(list.get(position).getAyetNot());
        }
        else{
            imgNotEkle.setImageResource(R.drawable.not_ekle_bos);
        }

        // Both typefaces are loaded from assets again on every bind.
        normal=Typeface.createFromAsset(context.getAssets(),"fonts/orbiRegular.ttf");
        arapca=Typeface.createFromAsset(context.getAssets(),"fonts/ShaikhHamdullahMushaf.ttf");

        ayetTR.setTypeface(normal);
        ayetAR.setTypeface(arapca);
        ayetDipnot.setTypeface(normal);

        // -1 is the initial state of an item. The note is collapsed the first time the row is
        // shown, and the item is then marked collapsed (1). A freshly inflated view starts from the
        // layout's own visibility, so a collapsed item (-1 or 1) is collapsed again on every bind.
        if (list.get(position).noteCollapsed!=0){
            collapseNote(lnrNot);
            list.get(position).noteCollapsed=1;
        }

        imgNotEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a bind the state is 1 or 0, never -1. A collapsed note (1) expands and
                // becomes 0, and an open one collapses and becomes 1.
                if (list.get(position).noteCollapsed==1){
                    expandNote(lnrNot);
                    list.get(position).noteCollapsed=0;
                }
                else{
                    collapseNote(lnrNot);
                    list.get(position).noteCollapsed=1;
                }
            }
        });

        imgDinle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{

                    // With no connected network, the tap shows a toast and does nothing else.
                    if (!isNetworkConnected()){
                        Toast.makeText(context,"Lütfen internet bağlantınızı kontrol ediniz.",Toast.LENGTH_LONG).show();
                        return;
                    }

                    String ayetYoluTumAyetleriOkuyanKariler ="https://audio.example/assets/mp3/ar/ayet/husari/";

                    // The audio URL is the chosen reciter's base URL, or the built-in base when
                    // none is stored, plus the verse's mp3 file name.
                    String seciliKariDegeri=PreferencesManager.getString(context,"seciliKariURL","seciliKariURL2");
                    if(seciliKariDegeri=="")
                        seciliKariDegeri=ayetYoluTumAyetleriOkuyanKariler;

                    Uri uri = Uri.parse(seciliKariDegeri+list.get(position).getayetMp3Ar());

                    // A button tagged with the same verse number as this row means this verse
                    // already owns the player. The click then only pauses or resumes it, with no
                    // new download. A button whose player failed to prepare has no tag yet.
                    if (imgCal!=null && list.get(position).getAyetno().equals(imgCal.getTag())) {
                        if (mediaPlayer.isPlaying()) {
                            imgCalIconDegistir(imgDinle, 0);
                            mediaPlayer.pause();
                        } else {
                            imgCalIconDegistir(imgDinle, 1);
                            mediaPlayer.start();
                        }
                        return;
                    }
                    // Any other verse that is playing is stopped, its player is released, and its
                    // button is reset to the idle icon before this row takes over.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        mediaPlayer.release();

                        imgCalIconDegistir(imgCal, 0);
                    }

                    // From here on this row's button is the shared playing button; it shows the
                    // playing icon before the download begins.
                    imgCal = (ImageView) v;
                    imgCalIconDegistir(imgCal,1);

                    mediaPlayer=new MediaPlayer();
                    // On completion, the icon is reset on whichever button imgCal points to at
                    // that moment. After a rebind, that may be a newly inflated view.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            imgCalIconDegistir(imgCal, 0);
                        }
                    });


                    // prepare() is the synchronous call, so start() runs only once the stream is
                    // ready. Any failure goes to the catch, which shows the connectivity toast.
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    imgCal.setTag(list.get(position).getAyetno());

                }
                catch (Exception q)
                {
                    Toast.makeText(context,"Lütfen internet bağlantınızı kontrol ediniz.",Toast.LENGTH_LONG).show();
                }
            }
        });

        LinearLayout lnr=(LinearLayout)convertView.findViewById(R.id.lnrAyetlerLayout);
        // Applied to the row's root layout on each bind.
        changer.modGecisiYap(lnr);

        // Because every bind inflates a new view, the playing verse's old button is gone. This
        // moves imgCal and the verse tag onto the new button and shows the playing icon there, so
        // pause, resume and completion reach the visible row.
        if (imgCal!=null && mediaPlayer.isPlaying() && imgCal.getTag().equals(list.get(position).getAyetno()))
        {
            imgCal=imgDinle;
            imgDinle.setTag(list.get(position).getAyetno());
            imgCalIconDegistir(imgCal, 1);
        }
        if (list.get(position).getAyetno().trim().equals("0")){
            imgAyetiFavorilerimeEkle.setVisibility(View.GONE);
            imgAyetiPaylas.setVisibility(View.GONE);
            imgAyetiKopyala.setVisibility(View.GONE);
        }

        // 0 shows both languages, 1 hides the translation and footnote, and 2 hides the Arabic.
        // Any other value leaves everything shown.
        int arTrStatus=PreferencesManager.getInt(context,"ArTrStatus1","ArTrStatus2");

        switch (arTrStatus){
            case 0:
                //TR ve AR açık demektir
                break;
            case 1:
                //TR Kapatılacak
                ayetTR.setVisibility(View.GONE);
                ayetDipnot.setVisibility(View.GONE);
                break;
            case 2:
                //AR Kapatılacak
                ayetAR.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * 0 sets the idle listen icon; any other value sets the playing icon.
     */
    private void imgCalIconDegistir(ImageView imgCal, int a) {
        if (a == 0){

            imgCal.setImageResource(R.drawable.ayeti_dinle);
        }
        else{

            imgCal.setImageResource(R.drawable.ayet_dinleniyor);
        }
    }

    /**
     * Measures the view at the parent's exact width with unspecified height to find its natural
     * height. It then starts at 1 pixel, makes the view visible, and grows it over 500 ms. For
     * example, with a target of 200 the height is 100 at the halfway point. On the last frame the
     * height becomes WRAP_CONTENT, so later text changes can still resize the view.
     */
    public static void expandNote(final View v) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Shrinks the view linearly from its current measured height over 500 ms. For example, 200
     * becomes 150 at a quarter of the time. On the last frame the view is set to GONE. On a newly
     * inflated view the measured height is still 0, so only the final GONE step has a visible
     * effect.
     */
    public static void collapseNote(View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        a.setDuration(500);
        v.startAnimation(a);
    }
}
