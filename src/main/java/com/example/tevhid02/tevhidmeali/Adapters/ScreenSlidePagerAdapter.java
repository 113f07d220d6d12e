package com.example.tevhid02.tevhidmeali.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.tevhid02.tevhidmeali.Fragments.AyetFragment;
import com.example.tevhid02.tevhidmeali.MainActivity;

//Tek tek sayfalari bu class icinde "AyetFragment" fragmentimi kullanarak olusturuyor
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the fragment from the most recent getItem call, which the pager may create ahead of
     * the visible page, so it is not necessarily the page on screen.
     */
    public com.example.tevhid02.tevhidmeali.Fragments.AyetFragment currentItem;
    int NUM_PAGES = 114;

    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    //Sayfalarimizi burada olusturuyoruz.
    //getItem(i) metodu ayetFragment adli fragmentimizi getiriyor. i degerini bizim kacinci sure oldugumuzu belirtiyor.
    @Override
    public Fragment getItem(int i) {
        com.example.tevhid02.tevhidmeali.Fragments.AyetFragment ayetFragment;
        ayetFragment = new com.example.tevhid02.tevhidmeali.Fragments.AyetFragment();
        // Page index is zero-based while sure ids start at 1, so page 0 loads sure "1".
        ayetFragment.sureid = String.valueOf(i + 1);
        currentItem = ayetFragment;
        return ayetFragment;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    //Burada ise Sure adlarını yazacagız.
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes SureAdlari by position, so that array needs at least NUM_PAGES (114) entries;
        // position 0 gives a title like "1/" plus the first name.
        return (position + 1) + "/" + MainActivity.SureAdlari[position];
    }

}
