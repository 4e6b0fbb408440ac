/*
 * A JzvdStd player that lets one listener hear when it enters the playing state: the CallBacks
 * given to onStart is called after JzvdStd's own playing handling.
 */
package com.zennotec.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd that tells its CallBacks when playback starts.
 */
public class MyJzvdStd extends JzvdStd {

    private CallBacks callBacks;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the listener; a later call replaces it, and null stops the calls.
     */
    public void onStart(CallBacks callBacks) {
        this.callBacks = callBacks;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (callBacks != null) {
            callBacks.onStart();
        }
    }

    public interface CallBacks {
        void onStart();
    }
}
