/*
 * Fetches the dictionary list asynchronously through ManagerAll and shows it in a ListView.
 * Tapping an entry opens SozlukDetayFragment with that entry's title and content through
 * ChangeFragment. The click listener and the adapter share sozlukPojos, which the response
 * callback replaces, so a list position matches the index in that field. A non-cancelable progress
 * dialog covers the request and is closed on success, on an HTTP error and on failure.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.tevhid02.tevhidmeali.Adapters.SozlukAdapter;
import com.example.tevhid02.tevhidmeali.Models.SozlukPojo;
import com.example.tevhid02.tevhidmeali.R;
import com.example.tevhid02.tevhidmeali.RestApi.ManagerAll;
import com.example.tevhid02.tevhidmeali.Utils.ChangeFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SozlukFragment extends Fragment {

    View view;
    SozlukAdapter sozlukAdapter;
    List<SozlukPojo> sozlukPojos;
    ListView listView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sozluk, container, false);
        listView =view.findViewById(R.id.listView);

        // The listener is registered before listele runs. Until a response arrives the list has no
        // adapter, so no click can reach the empty sozlukPojos.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sozlukIçerik=sozlukPojos.get(position).getSozlukIcerik();

                final String sozlukBaslik=sozlukPojos.get(position).getSozlukAd();
                    ChangeFragment changeFragment1 = new ChangeFragment(getContext());
                    SozlukDetayFragment sozlukDetayFragment=new SozlukDetayFragment();
                   // sozlukId gets the title first and the content second.
                   changeFragment1.sozlukId(sozlukDetayFragment,sozlukBaslik,sozlukIçerik);
            }
        });

        listele();
        return view;
    }
    public void listele (){
        final ProgressDialog progressDialog=new ProgressDialog(getContext());
        progressDialog.setTitle("Sözlük");
        progressDialog.setMessage("Sözlükler Listeleniyor... Lütfen Bekleyin!");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Starts empty so the field is not null before the callback fills it.
        sozlukPojos = new ArrayList<>();

        // enqueue returns at once, and the callbacks run later, after onCreateView has returned.
        ManagerAll.getInstance().sozluk().enqueue(new Callback<List<SozlukPojo>>() {
            @Override
            public void onResponse(Call<List<SozlukPojo>> call, Response<List<SozlukPojo>> response) {
                // For a non-2xx response no adapter is set and the list stays empty.
                if (response.isSuccessful()) {
                    sozlukPojos = response.body();
                    sozlukAdapter=new SozlukAdapter(sozlukPojos,getContext());
                    listView.setAdapter(sozlukAdapter);
                }
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<List<SozlukPojo>> call, Throwable t) {
                // A network or parsing failure only closes the dialog, with no message.
                progressDialog.cancel();
            }
        });

    }


}
