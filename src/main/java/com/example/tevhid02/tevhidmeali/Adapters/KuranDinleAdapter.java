/*
 * Binds a list of KuranDinlePojo entries to list rows and sends each tap either to playback in
 * MediaPlayerFragment or to a dialog that offers a download or online playback. The reciter is the
 * current selection position of spinners[0], used both as an index into kariURLler and inside the
 * file name; that position is read when the row is tapped, not when the row is built. A row is
 * greyed and gets no click listener when its Indirildi_Mi is 0 and networkConnected, fixed at
 * construction, is false. The dialog's download button checks connectivity again through
 * isNetworkConnected at tap time.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.Fragments.MediaPlayerFragment;
import com.example.tevhid02.tevhidmeali.Models.KuranDinlePojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;
import com.example.tevhid02.tevhidmeali.Utils.mp3Downloader;

import java.util.List;

public class KuranDinleAdapter extends BaseAdapter {
    List<KuranDinlePojo> list;
    Context context;
    /**
     * Only element 0 is read; its selected position indexes kariURLler, so kariURLler needs an
     * entry for every option of that spinner.
     */
    Spinner[] spinners;
    String[] kariURLler;
    /**
     * Snapshot taken by the caller at construction; it only decides which rows are greyed and is
     * not refreshed later.
     */
    boolean networkConnected;

    public KuranDinleAdapter(Context context, List<KuranDinlePojo> list, Spinner[] spinners, String[] kariURLler, boolean networkConnected) {
        this.context = context;
        this.list = list;
        this.spinners = spinners;
        this.kariURLler = kariURLler;
        this.networkConnected = networkConnected;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids follow the list order.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row gets its own listeners that capture this position.
        View view1 = LayoutInflater.from(context).inflate(R.layout.listitem_kuran_dinle,viewGroup,false);
        LinearLayout layout=(LinearLayout) view1.findViewById(R.id.lnrListItemKuranDinle);
        ImageView imgSureDinle=(ImageView) view1.findViewById(R.id.imgKuranDinleSureDinle);
        TextView txtSure=(TextView) view1.findViewById(R.id.txtKuranDinleSureAdi);
        KuranDinlePojo item=list.get(position);

        // For example, SureNumarasi 2 and SureAdi "Bakara" give "2/Bakara Suresi".
        txtSure.setText(item.SureNumarasi+"/"+item.SureAdi+" Suresi");

        // A row is disabled only when both hold: the item is not marked as downloaded and there
        // was no network at construction. A downloaded item stays usable offline.
        if(list.get(position).Indirildi_Mi == 0 && !networkConnected)
        {
            layout.setBackgroundColor(Color.GRAY);
            imgSureDinle.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Only enabled rows are passed to modGecisiYap, so a disabled row keeps its gray
            // background. layout2 is the same view as layout because it is looked up with the same
            // id.
            SettingsChanger settingsChanger = new SettingsChanger(context);
            LinearLayout layout2 = (LinearLayout) view1.findViewById(R.id.lnrListItemKuranDinle);

            settingsChanger.modGecisiYap(layout2);

            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The downloaded check is made for this surah and the reciter selected now,
                    // which can differ from the Indirildi_Mi flag used when the row was built.
                    if (mp3Downloader.sureIndirildiMi(list.get(position).SureNumarasi, spinners[0].getSelectedItemPosition(), context)) {
                        String uuri = kariURLler[spinners[0].getSelectedItemPosition()] + list.get(position).SureURL;
                        // There is no separator between the reciter position and "sure"; for
                        // example, reciter 3 and surah 36 give "kari_3sure_36".
                        String fileName = "kari_" + spinners[0].getSelectedItemPosition() + "sure_" + list.get(position).SureNumarasi;
                        android.support.v4.app.Fragment objFragment = new MediaPlayerFragment();
                        ChangeFragment changer = new ChangeFragment(context);
                        // Six strings are passed in this order: full URL, "number/name" title,
                        // "1", the surah number, the reciter base URL and the file name.
                        changer.change(objFragment, new String[]{uuri, (list.get(position).SureNumarasi + "/" + list.get(position).SureAdi), "1", list.get(position).SureNumarasi + "", kariURLler[spinners[0].getSelectedItemPosition()], fileName});
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Kur'an Dinle");
                        alertDialog.setMessage("Sureyi indirmek ister misiniz?");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Evet", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the live connection state instead of the constructor
                                // snapshot, because the network may have changed since the list
                                // was built.
                                if (!isNetworkConnected()) {
                                    Toast.makeText(context, "İnternete bağlı değilsiniz.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The URL and the file name are built the same way as in the
                                    // playback branch above, and the title, surah number and
                                    // reciter position are passed with them.
                                    mp3Downloader.download(kariURLler[spinners[0].getSelectedItemPosition()] + list.get(position).SureURL, "kari_" + spinners[0].getSelectedItemPosition() + "sure_" + list.get(position).SureNumarasi, context, list.get(position).SureNumarasi + "/" + list.get(position).SureAdi, list.get(position).SureNumarasi, spinners[0].getSelectedItemPosition());
                                }
                            }
                        });

                        // Streams from the reciter URL without downloading. Only five strings are
                        // passed, with no file name, unlike the downloaded-playback call.
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Hayır, İnternet Üzerinden Yürüt", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String uuri = kariURLler[spinners[0].getSelectedItemPosition()] + list.get(position).SureURL;
                                android.support.v4.app.Fragment objFragment2 = new MediaPlayerFragment();
                                ChangeFragment changer = new ChangeFragment(context);

                                changer.change(objFragment2, new String[]{uuri, (list.get(position).SureNumarasi + "/" + list.get(position).SureAdi), "1", list.get(position).SureNumarasi + "", kariURLler[spinners[0].getSelectedItemPosition()]});
                            }
                        });

                        alertDialog.show();
                    }
                }

            });
        }

        return view1;
    }

    /**
     * Returns true only when an active network exists and reports that it is connected; a null
     * active network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
