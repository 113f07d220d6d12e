/*
 * Recolors a tree of views to match the stored display mode. The constructor reads the mode once
 * and fixes a background and a text color. modGecisiYap then walks a LinearLayout and passes each
 * visited view to updateSettings. Because the colors are fixed at construction, an instance must
 * be rebuilt after the mode changes.
 */
package com.example.tevhid02.tevhidmeali.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

// Ekran modunu (light/dark) değiştirdiğimizde iç içe gelmiş layoutların renklerini güncellemek için yazılmış bir sınıftır.
// SettingsChanger sınıfından bir nesne üretildiğinde mevcut ekran modu okunur ve arka plan ile yazı renkleri belirlenir.
// Daha sonra modGecisiYap metodunu kullanarak geçiş yapmak istediğimiz linear layoutun içindeki viewlerin
// renklerini değiştiriyoruz.
public class SettingsChanger {
    private int colorBg;
    private int colorText;
    /**
     * Public; 0 selects the light palette, and any other value, not just 1, selects the dark one.
     */
    public int mod;

    public SettingsChanger(Context context) {

        // Reads field mod2 from the store named mod1. An unset field returns 0, so a fresh install
        // starts in the light palette.
        mod = PreferencesManager.getInt(context,"mod1","mod2");
        if(mod == 0) {       /// 0 light, 1 dark
            // Dark grey is used for contrast.
            colorBg = Color.WHITE;
            colorText = Color.DKGRAY;
        } else{
            colorBg = Color.DKGRAY;
            colorText = Color.WHITE;
        }

    }

    /**
     * Visits the root, its children, the children of any child LinearLayout, and the children of
     * any such grandchild LinearLayout. Views nested deeper, or inside ViewGroups that are not
     * LinearLayouts, keep their old colors.
     */
    public void modGecisiYap(LinearLayout linearLayout){
        int siraNo = 0;
        // Child counts are read before each loop, so the walk assumes no children are added or
        // removed while it runs.
        int sayi = linearLayout.getChildCount();
        updateSettings(linearLayout);
        while(siraNo < sayi){
            View goster = linearLayout.getChildAt(siraNo);
            updateSettings(goster);
            if(goster instanceof LinearLayout){
                int siraNo2 = 0;

                LinearLayout linearLayout2 = (LinearLayout) goster;
                int sayi2 = linearLayout2.getChildCount();
                while(siraNo2 < sayi2){
                    goster = linearLayout2.getChildAt(siraNo2);
                    updateSettings(goster);
                    if(goster instanceof LinearLayout){

                        LinearLayout linearLayout3 = (LinearLayout) goster;
                        int sayi3 = linearLayout3.getChildCount();
                        for(int siraNo3=0;siraNo3<sayi3;siraNo3++){
                            updateSettings(linearLayout3.getChildAt(siraNo3));
                        }
                    }
                    siraNo2++;
                }
            }
            siraNo++;
        }
    }

    /**
     * Spinners are left untouched. Tagged views get only a background change: separator is
     * skipped, onlynight is skipped in light mode, and any other tag gets black in both modes.
     * Untagged views get the mode's background and text colors.
     */
    private void updateSettings(View goster) {
        if(goster instanceof  Spinner){
            return;
        }
        // getTag can hold any object; here it is compared by equals against the two string tags.
        if(goster.getTag()!= null){
            if(goster.getTag().equals("separator")) {
                return;
            }else if(goster.getTag().equals("onlynight"))
            {
                if(mod == 0) {
                    return;
                }
            }
            goster.setBackgroundColor(Color.BLACK);
        }else {
            goster.setBackgroundColor(colorBg);
            if(goster instanceof TextView){
                ((TextView) goster).setTextColor(colorText);
            }
            if(goster instanceof EditText){
                ((EditText) goster).setTextColor(colorText);
            }
            if(goster instanceof Button){
                ((Button) goster).setTextColor(colorText);
            }
            if(goster instanceof ImageView){
                ImageView imageView = ((ImageView) goster);
                Drawable myDrawable = imageView.getDrawable();
                // An ImageView without a drawable keeps only its new background.
                if(myDrawable==null){
                    return;
                }
                // wrap makes setTint work across platform levels. The wrapped drawable is set back
                // on the view so that the tinted copy is the one shown.
                Drawable wrappedDrawable = DrawableCompat.wrap(myDrawable);
                DrawableCompat.setTint(wrappedDrawable, colorText);
                imageView.setImageDrawable(wrappedDrawable);
            }
        }
    }
}
