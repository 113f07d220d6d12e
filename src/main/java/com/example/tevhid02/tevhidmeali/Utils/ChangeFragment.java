/*
 * Swaps the fragment shown in R.id.content_main of the hosting activity. Every public method ends
 * in change(Fragment). The other three first hand data to the fragment: as a Bundle of strings, or
 * in sureId through a public field.
 */
package com.example.tevhid02.tevhidmeali.Utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.tevhid02.tevhidmeali.Fragments.AyetFragment;
import com.example.tevhid02.tevhidmeali.R;

/**
 * Puts a fragment into MainActivity's content container. The fragment it replaces stays on the
 * back stack, so Back returns to it; the first fragment of the container is not stacked.
 */
public class ChangeFragment {
    private Context context;

    public ChangeFragment(Context context) {
        this.context = context;
    }

    public void change(Fragment fragment) {
        // The Context given to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.content_main, fragment);
        // Runs before commit, so it sees the fragment currently in the container.
        if (fragmentManager.findFragmentById(R.id.content_main) != null)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    // Parametreler fragmente "parameter0", "parameter1", ... adlarıyla verilir.
    public void change(Fragment fragment, String[] parametreler) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < parametreler.length; i++) {
            // For {"Rahman"} the fragment receives "parameter0" = "Rahman"; an empty array gives
            // an empty Bundle.
            bundle.putString("parameter" + i, parametreler[i]);
        }
        fragment.setArguments(bundle);
        change(fragment);
    }

    public void sureId(AyetFragment ayetFragment, String sureId, String sureAdi) {
        ayetFragment.sureid = sureId;
        change(ayetFragment);
    }

    public void sozlukId(Fragment fragment, String sozlukBaslik, String sozlukIcerik) {
        Bundle bundle = new Bundle();
        bundle.putString("sozlukBaslik", sozlukBaslik);
        // Receivers must read this key spelled exactly "sozlukicerik", with a lowercase i.
        bundle.putString("sozlukicerik", sozlukIcerik);
        fragment.setArguments(bundle);
        change(fragment);
    }
}
