/*
 * Shows the pages in a tabbed ViewPager, one tab for each distinct ayet_sayfa_no in the ayetler
 * table, titled with a sure name. The page on screen is written to the kaldigimYerMushaf table in
 * onPause and onStop. onCreateView, and onResume after a pause, read it back into
 * YeniAnasayfaFragment's static fields before building the pager. loadPager then reads those
 * static fields to choose the starting tab, so they must be filled first.
 */
package com.example.tevhid02.tevhidmeali;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.tevhid02.tevhidmeali.Adapters.MushafSiraliOkuPagerAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class MushafSirasiOkuFragmentActivity extends Fragment {

    private ViewPager mPager;

    private MushafSiraliOkuPagerAdapter pagerAdapter;
    public static YeniAnasayfaFragment anasayfaFragment;
    private TabLayout tab_layout;
    View view;
    /**
     * Set in onPauseOrStop and cleared in onResume, so the pager is rebuilt only on a resume that
     * follows a pause, and not on the first resume after onCreateView.
     */
    private boolean onPause=false;
    DialogPlus searchDialog;
    EditText txtArama;

    @Override
    public void onResume()
    {
        super.onResume();
        if(!onPause)
            return;
        else
            onPause=false;
        DatabaseHelper mDBHelper = new DatabaseHelper(getContext());
        // Only the first row is read; if the table is empty, the static fields keep whatever
        // values they already had.
        Cursor res = mDBHelper.myDataBase.rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYerMushaf limit 1", null);
        while (res.moveToNext()) {
            YeniAnasayfaFragment.kaldigimSureNo = res.getInt(0);
            YeniAnasayfaFragment.kaldigimAyetNo = res.getInt(1);
            YeniAnasayfaFragment.kaldigimYereGit = true;
        }
        res.close();
        loadPager();
    }

    @Override
    public void onPause()
    {
        onPauseOrStop();
        super.onPause();
    }
    private void onPauseOrStop()
    {
        onPause=true;
        DatabaseHelper mDBHelper = new DatabaseHelper(getContext());
        // The page on screen is stored by its number in the KaldigimSureNo column; loadPager later
        // uses that value minus one as the tab index, so page 12 reopens tab 11.
        mDBHelper.myDataBase.execSQL("update kaldigimYerMushaf set  KaldigimSureNo=" + (mPager.getCurrentItem() + 1));
    }
    @Override
    public void onStop()
    {
        onPauseOrStop();
        super.onStop();
    }
    /**
     * Builds one tab title for each distinct page number, in numeric order, because the cast
     * places "10" after "9". The first title has no page part, e.g. "X Suresi", and later ones do,
     * e.g. "X Suresi 2. Sayfa".
     */
    private List<String> getPages() {
        List<String> list=new ArrayList<String>();
        DatabaseHelper myDBHelper = new DatabaseHelper(getContext());
        Cursor res = myDBHelper.myDataBase.rawQuery("select a.ayet_sayfa_no,s.sure_ad_tr from ayetler a " +
                " left join sureler s on s.sure_id=a.sure_id " +
                "group by a.ayet_sayfa_no " +
                "order by cast(a.ayet_sayfa_no as Integer)",null);
        while(res.moveToNext())
        {
            if(list.size()!=0)
                list.add(res.getString(1) + " Suresi " + res.getInt(0) + ". Sayfa");
            else
                list.add(res.getString(1)+ " Suresi");
        }
        res.close();
        return list;
    }
    private void kaldigimYeriGetir()
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(getContext());
        Cursor res = mDBHelper.myDataBase.rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYerMushaf limit 1", null);
        while (res.moveToNext()) {
            YeniAnasayfaFragment.kaldigimSureNo = res.getInt(0);
            YeniAnasayfaFragment.kaldigimAyetNo = res.getInt(1);
            YeniAnasayfaFragment.kaldigimYereGit = true;
        }
        res.close();
    }
    private void loadPager(){
        mPager = (ViewPager) view.findViewById(R.id.pager);
        tab_layout=(TabLayout)view.findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(mPager);
        pagerAdapter=new MushafSiraliOkuPagerAdapter(getChildFragmentManager(), getPages());
        mPager.setAdapter(pagerAdapter);

        // A stored value of zero or less leaves the pager on its first tab, while a value of 12
        // opens index 11.
        if(YeniAnasayfaFragment.kaldigimSureNo>0)
        {
            mPager.setCurrentItem(YeniAnasayfaFragment.kaldigimSureNo - 1);
            tab_layout.setScrollX(tab_layout.getWidth());
            // The Handler is bound to the calling thread's looper, and 500 ms later it selects the
            // tab again on that thread. kaldigimSureNo is read again when the task runs, so if it
            // has become zero by then, nothing is selected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(YeniAnasayfaFragment.kaldigimSureNo!=0)
                        tab_layout.getTabAt(YeniAnasayfaFragment.kaldigimSureNo-1).select();
                }
            }, 500);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This read must come before loadPager, which uses kaldigimSureNo to pick the starting
        // tab.
        kaldigimYeriGetir();
        view=inflater.inflate(R.layout.activity_sureler_slide, container, false);
        loadPager();
        return view;
    }

}
