package com.example.tevhid02.tevhidmeali.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.tevhid02.tevhidmeali.Fragments.AyetMushafSiraliFragment;

import java.util.List;

/**
 * Pager that creates one AyetMushafSiraliFragment per page. The page count is taken from the size
 * of the title list.
 */
public class MushafSiraliOkuPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * This points to the fragment created most recently, not necessarily the one on screen. The
     * pager may create neighbouring pages ahead of time.
     */
    public AyetMushafSiraliFragment currentItem;
    List<String> pageTitles;

    public MushafSiraliOkuPagerAdapter(FragmentManager fm, List<String> pageTitles) {
        super(fm);
        this.pageTitles = pageTitles;
    }

    //Bu metot gösterilecek ilgili fragmenti döndürür.
    @Override
    public Fragment getItem(int position){
        this.currentItem = new AyetMushafSiraliFragment();
        // Tabs are zero-based while page numbers start at 1, so the first tab shows page "1".
        currentItem.sayfano = (position + 1) + "";
        return currentItem;
    }

    //Bu metot toplam Fragment sayısını döndürür.
    @Override
    public int getCount() {
        return pageTitles.size();
    }

    //Bu metot ViewPager'a ait title'ı döndürür.
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
