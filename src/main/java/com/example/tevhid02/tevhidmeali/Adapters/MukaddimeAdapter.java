/*
 * Binds MukaddimePojo entries to rows that show a title and an HTML-formatted body. Both texts use
 * the orbiRegular asset font, and the row layout is passed to SettingsChanger.modGecisiYap.
 */
package com.example.tevhid02.tevhidmeali.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tevhid02.tevhidmeali.Models.MukaddimePojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.Utils.SettingsChanger;

import java.util.List;

public class MukaddimeAdapter extends BaseAdapter {


    List<MukaddimePojo> list;
    Context context;

    Typeface normal, arapca;

    public MukaddimeAdapter(List<MukaddimePojo> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view argument is not reused.
        View view1 = LayoutInflater.from(context).inflate(R.layout.mukaddime_layout,viewGroup,false);

        TextView baslik=(TextView) view1.findViewById(R.id.baslik);
        TextView icerik=(TextView) view1.findViewById(R.id.icerik);

        baslik.setText(list.get(i).getBaslik());
        // Superscripts are also wrapped in small, so markers render smaller. For example,
        // "<sup>3</sup>" becomes "<sup><small>3</small></sup>" before Html.fromHtml parses it.
        String tmpstr = list.get(i).getIcerik().replaceAll("<sup>","<sup><small>");
        tmpstr = tmpstr.replaceAll("</sup>","</small></sup>");
        Spanned html = Html.fromHtml(tmpstr);
        icerik.setText(html);

        // The fonts are loaded from assets again on every getView call. Only normal is applied to
        // the views here.
        normal = Typeface.createFromAsset(context.getAssets(), "fonts/orbiRegular.ttf");
        arapca = Typeface.createFromAsset(context.getAssets(), "fonts/ShaikhHamdullahMushaf.ttf");

        baslik.setTypeface(normal);
        icerik.setTypeface(normal);

        SettingsChanger settingsChanger = new SettingsChanger(context);
        LinearLayout layout = (LinearLayout) view1.findViewById(R.id.lnrMukaddimeListItem);

        settingsChanger.modGecisiYap(layout);

        return view1;
    }
}
