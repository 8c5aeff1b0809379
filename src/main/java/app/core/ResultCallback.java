package app.core;

import android.os.Bundle;

public interface ResultCallback {
    void onFragmentResult(String requestKey, Bundle result);
}
