/*
 * Builds an order form for a printed edition and passes the order to a mail app. The submit button
 * checks the name, phone, e-mail and address fields and then the shipping-fee checkbox, in that
 * order, and shows a toast for the first check that fails. Only when every check passes does it
 * build an ACTION_VIEW intent with a mailto URI whose body holds the four values as HTML. A second
 * text view opens a dialog whose positive button launches a fixed chat link. All views are looked
 * up once in onCreateView and are read only when the listeners fire.
 */
package com.example.tevhid02.tevhidmeali.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tevhid02.tevhidmeali.R;
import com.github.florent37.materialtextfield.MaterialTextField;

public class MushafliMealFragment extends Fragment {
    EditText txtSiparisAdSoyad, txtSiparisTelefonNumarasi, txtSiparisEmailAdresi, txtSiparisAdresiniz;
    CheckBox chcSiparisKargoKabul;
    Button btnSiparisVer;
    TextView txtMushafliMealSiparis;
    View view;
    MaterialTextField field;

    public MushafliMealFragment() {


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_meal_siparisi, container, false);
        // Pan mode shifts the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        txtSiparisAdSoyad = view.findViewById(R.id.txtSiparisAdSoyad);
        txtSiparisTelefonNumarasi = view.findViewById(R.id.txtSiparisTelefonNumarasi);
        txtSiparisEmailAdresi = view.findViewById(R.id.txtSiparisEmailAdresi);
        txtSiparisAdresiniz = view.findViewById(R.id.txtSiparisAdresiniz);
        chcSiparisKargoKabul = view.findViewById(R.id.chcSiparisKargoKabul);
        btnSiparisVer = view.findViewById(R.id.btnSiparisVer);

        btnSiparisVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim makes a field that holds only spaces count as empty. Only the first failing
                // check is reported. For example, with the name filled and the phone blank, only
                // the phone toast appears and the later fields are not checked.
                if (txtSiparisAdSoyad.getText().toString().trim().equals("")) {
                    Toast.makeText(inflater.getContext(), "Lütfen Adınız ve Soyadınızı giriniz.", Toast.LENGTH_SHORT).show();
                } else if (txtSiparisTelefonNumarasi.getText().toString().trim().equals("")) {
                    Toast.makeText(inflater.getContext(), "Lütfen Telefon Numaranızı giriniz.", Toast.LENGTH_SHORT).show();
                } else if (txtSiparisEmailAdresi.getText().toString().trim().equals("")) {
                    Toast.makeText(inflater.getContext(), "Lütfen Email Adresinizi giriniz.", Toast.LENGTH_SHORT).show();
                } else if (txtSiparisAdresiniz.getText().toString().trim().equals("")) {
                    Toast.makeText(inflater.getContext(), "Lütfen Adresinizi giriniz.", Toast.LENGTH_SHORT).show();
                } else if (!chcSiparisKargoKabul.isChecked()) {
                    Toast.makeText(inflater.getContext(), "Kargo ücretini ödeyeceğinizi kabul etmeden sipariş veremezsiniz.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The four field values go in as typed, each after a bold label, with br
                    // breaks between the lines.
                    String body = "<b>Ad Soyad : </b>"+txtSiparisAdSoyad.getText()+
                            "<br><b>Telefon Numarası : </b>"+txtSiparisTelefonNumarasi.getText()+
                            "<br><b>E-mail Adresi : </b>"+txtSiparisEmailAdresi.getText()+
                            "<br><b>Adres : </b>"+txtSiparisAdresiniz.getText();
                    // The subject and the body are joined into the query part of the mailto URI; the
                    // body is encoded, so an & or # typed in a field stays in it.
                    // ACTION_VIEW lets the system choose the app that handles mailto.
                    intent.setData(Uri.parse("mailto:" + "order@shop.example" + "?subject=" + "Mushaflı Meal Siparişi" + "&body=" + Uri.encode(body)));
                    startActivity(intent);

                }
            }
        });

        txtMushafliMealSiparis=view.findViewById(R.id.txtMushafliMealSiparis);
        txtMushafliMealSiparis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create() returns the dialog before its buttons exist. setButton adds them
                // afterwards, and show() must come last.
                AlertDialog dialog=new AlertDialog.Builder(inflater.getContext()).create();
                dialog.setTitle("Mushaflı Kur'an Siparişi");
                dialog.setMessage("Lütfen Whatsapptan İletişime Geçiniz.");
                // The negative button only closes the dialog.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "İPTAL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "GİT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link activity starts first and the dialog is closed afterwards, so
                        // it is gone when the user returns.
                        Uri uri=Uri.parse("https://wa.me/900000000000");
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();




            }
        });
        return view;
    }
}
