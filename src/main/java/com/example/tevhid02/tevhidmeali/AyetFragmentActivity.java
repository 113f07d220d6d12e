/*
 * Shows suras as swipeable pages with a tab strip. When the save setting is on, it writes the sura
 * on screen into the kaldigimYer table on pause or stop. onCreateView builds the pager once. After
 * the fragment has been paused, onResume reads the saved sura back into YeniAnasayfaFragment's
 * static fields and rebuilds the pager, so it opens on that sura.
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

import com.example.tevhid02.tevhidmeali.Adapters.ScreenSlidePagerAdapter;
import com.example.tevhid02.tevhidmeali.Database.DatabaseHelper;
import com.example.tevhid02.tevhidmeali.Fragments.YeniAnasayfaFragment;
import com.example.tevhid02.tevhidmeali.Utils.PreferencesManager;
import com.orhanobut.dialogplus.DialogPlus;

public class AyetFragmentActivity extends Fragment
{
    private ViewPager mPager;
    private ScreenSlidePagerAdapter pagerAdapter;
    /**
     * Set from MainActivity.onCreate, so other screens reach the home fragment through this class.
     */
    public static YeniAnasayfaFragment anasayfaFragment;
    private TabLayout tab_layout;
    View view;
    DialogPlus searchDialog;
    EditText txtArama;
    /**
     * True once onPauseOrStop has run; onResume uses it to skip the first resume, when
     * onCreateView has just loaded the pager.
     */
    private boolean  onPause=false;

    @Override
    public void onResume() {
        super.onResume();
        if (!onPause)
            return;
        onPause=false;

        Cursor cursor = new DatabaseHelper(getContext()).myDataBase.rawQuery("select KaldigimSureNo,KaldigimAyetNo from kaldigimYer limit 1",null);


        while (cursor.moveToNext()) {
            YeniAnasayfaFragment.kaldigimSureNo = cursor.getInt(0);
            YeniAnasayfaFragment.kaldigimAyetNo = cursor.getInt(1);
            YeniAnasayfaFragment.kaldigimYereGit=true;
        }

        cursor.close();


        loadPager();


    }

    @Override
    public void onPause() {

        onPauseOrStop();
        super.onPause();
    }
    private void onPauseOrStop(){

        // Set before the setting check, so the next resume reloads even when nothing was saved.
        onPause=true;
        // Only while "Son Kaldığım Yeri Kaydet" is on, stored as 0.
        if (PreferencesManager.getInt(getContext(),"sonkaldigimyer1","sonkaldigimyer2")!=0)
            return;
        // The page on screen is stored as its sura number; loadPager subtracts one from the
        // stored value to get the page index back.
        int sureNo=mPager.getCurrentItem()+1;
        DatabaseHelper helperKaldigimAyet = new DatabaseHelper(getContext());
        // The update has no WHERE clause, so it sets KaldigimSureNo on every row of kaldigimYer
        // and leaves KaldigimAyetNo unchanged.
        helperKaldigimAyet.myDataBase.execSQL("update kaldigimYer set  KaldigimSureNo = "+sureNo);

    }
    @Override
    public void onStop() {
        onPauseOrStop();
        super.onStop();
    }

    private void loadPager() {
        mPager = (ViewPager) view.findViewById(R.id.pager);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(mPager);
        pagerAdapter = new ScreenSlidePagerAdapter(this.getChildFragmentManager());
        this.mPager.setAdapter(pagerAdapter);

        if(YeniAnasayfaFragment.kaldigimSureNo > 0) {

            // The page index is the sura number minus one; e.g. a stored sura 2 opens page 1.
            mPager.setCurrentItem(YeniAnasayfaFragment.kaldigimSureNo - 1);


            tab_layout.setScrollX(tab_layout.getWidth());
            // select the tab of the last read sura once the layout is ready
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after setup and reads the static sura again, so the tab selected
                    // is the one current at that moment.
                    if (YeniAnasayfaFragment.kaldigimSureNo != 0) {
                        final TabLayout.Tab tab = tab_layout.getTabAt(YeniAnasayfaFragment.kaldigimSureNo - 1);
                        tab.select();
                    }
                }
            }, 500);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        view =  inflater.inflate(R.layout.activity_sureler_slide, container, false);

        loadPager();

        return view;

    }
}
