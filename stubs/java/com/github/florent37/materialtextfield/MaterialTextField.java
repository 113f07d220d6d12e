/*
 * Stand-in for the MaterialTextField library, which no registry here serves: the app only declares
 * a field of this type, so the type alone stands here.
 */
package com.github.florent37.materialtextfield;

import android.content.Context;
import android.widget.FrameLayout;

public class MaterialTextField extends FrameLayout {

    public MaterialTextField(Context context) {
        super(context);
    }
}
