/*
 * Keeps the Context passed to it and declares no other members.
 */
package com.zennotec.Utils;

import android.content.Context;

public class Dialogs {

    Context context;

    public Dialogs(Context context) {
        this.context = context;
    }
}
