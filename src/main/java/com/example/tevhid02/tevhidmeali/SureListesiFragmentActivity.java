/*
 * Shows a ViewPager with linked tabs whose pages come from SureListesiPagerAdapter. The pager is
 * built in onCreateView and rebuilt with a new adapter on each resume that follows a pause.
 */
package com.example.tevhid02.tevhidmeali;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tevhid02.tevhidmeali.Adapters.SureListesiPagerAdapter;

public class SureListesiFragmentActivity extends Fragment   {
    private ViewPager mPager;

    private PagerAdapter pagerAdapter;
    private TabLayout tab_layout;
    View view;
    private boolean onPause=false;

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume after onCreateView returns here, since the pager was already built
        // there; only resumes that follow onPause rebuild it.
        if(onPause)
            onPause=false;
        else
            return;
        loadPager();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        onPause=true;
    }
    private void loadPager(){

        mPager = (ViewPager) view.findViewById(R.id.pager);
        tab_layout=(TabLayout)view.findViewById(R.id.tab_layout);
        // The tabs are linked before an adapter exists, and TabLayout takes the page titles when
        // setAdapter is called on the pager.
        tab_layout.setupWithViewPager(mPager);
        // The page fragments belong to this fragment's own manager, so they go when it goes.
        pagerAdapter=new SureListesiPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view=inflater.inflate(R.layout.activity_sure_listesi_slide, container, false);
        // view must be assigned before this call, because loadPager finds the pager and tabs
        // inside it.
        loadPager();
        return view;
    }

}
