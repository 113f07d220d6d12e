package com.example.tevhid02.tevhidmeali.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.tevhid02.tevhidmeali.Fragments.SurelerFragment;
import com.example.tevhid02.tevhidmeali.MainActivity;

//SurelerFragmentlerini olusturmak icin bu class kullaniliyor.
public class SureListesiPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Three tabs, matching the three cases in getPageTitle.
     */
    int NUM_PAGES = 3;

    public SureListesiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    //Sayfalarimizi burada olusturuyoruz.
    //SurelerFragment fragmentimiz tertib sirasina gore, nuzuli sirasina gore ve cuz sirasina gore sureleri listeliyor.
    //i degeri ile bunu belirtiyoruz.
    @Override
    public Fragment getItem(int i) {
        SurelerFragment surelerFragment = new SurelerFragment();
        // tip selects the ordering: 0 mushaf order, 1 revelation order, 2 cüz.
        surelerFragment.tip=i;
        return surelerFragment;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    //Burada ise Sure gruplarının adlarını yazacagız.
    @Override
    public CharSequence getPageTitle(int position) {
        switch(position)
        {
            case 0: return "Tertip Sırası";
            case 1: return "Nuzül Sırası";
            case 2: return "Cüz";
        }
        // Only reached for positions beyond 2, which getCount never yields.
        return MainActivity.SureAdlari[position];
    }
}
