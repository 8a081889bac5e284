package com.fenlevel.shared.util;

import kg.e_2;

import sg.l_2;

public final class MainThreadWrapperKt {

    /**
     * This just invokes taskListener with cont and returns its result; it does no thread switch
     * itself.
     */
    public static final <T> Object onMainThread(l_2 taskListener, e_2<? super T> cont) {
        return taskListener.invoke(cont);
    }
}
