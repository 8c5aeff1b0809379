package app.core;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public interface ResultCallback extends FragmentResultListener {
    void onFragmentResult(String requestKey, Bundle result);

    // The decompiled callers name the same method onResult.
    default void onResult(String requestKey, Bundle result) {
        onFragmentResult(requestKey, result);
    }
}
