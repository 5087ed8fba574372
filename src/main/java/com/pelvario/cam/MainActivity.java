package com.pelvario.cam;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppViewModel;

/**
 * The launcher activity: it creates the app's view model (which loads the stored session, starts
 * the handover monitor, collects the state and connects signaling), keeps it across configuration
 * changes, and clears it when the activity finishes.
 */
public final class MainActivity extends Activity {
    public AppViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (AppViewModel) getLastNonConfigurationInstance();
        if (viewModel == null) {
            try {
                viewModel = new AppViewModel(getApplication());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot open the stored session.", e);
            }
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            viewModel.clear();
        }
    }
}
