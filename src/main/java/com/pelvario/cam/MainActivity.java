package com.pelvario.cam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.livezala.vigitalcam.R;
import com.pelvario.cam.service.CameraStreamForegroundService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import unnamed.AppViewModel;
import unnamed.AuthSession;
import unnamed.ConnectionState;
import unnamed.ViewModelScopes;

/**
 * The launcher activity: it creates the app's view model (which loads the stored session, starts
 * the handover monitor, collects the state and connects signaling), keeps it across configuration
 * changes, and clears it when the activity finishes. Its action bar has one item, "Sign in" while
 * the state holds no session and "Sign out" while it holds one; while it lives, the stream
 * notification's "Stop Stream" broadcast stops the stream.
 */
public final class MainActivity extends Activity {
    public AppViewModel viewModel;
    private Job menuUpdates;
    private AuthSession shownSession;

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.stopStream(true);
        }
    };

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
        registerReceiver(stopReceiver, new IntentFilter(CameraStreamForegroundService.ACTION_STOP_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
        // Each change of the state's session prepares the menu again.
        menuUpdates = BuildersKt.launch(ViewModelScopes.of(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> viewModel.stateFlow.collect((state, c) -> {
            AuthSession session = ((ConnectionState) state).session;
            if (session != shownSession) {
                shownSession = session;
                invalidateOptionsMenu();
            }
            return Unit.INSTANCE;
        }, (Continuation) continuation));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.sign_in).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(0).setTitle(signedIn() ? R.string.sign_out : R.string.sign_in);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (signedIn()) {
            viewModel.signOut();
        } else {
            viewModel.signIn(this);
        }
        return true;
    }

    private boolean signedIn() {
        return ((ConnectionState) viewModel.stateFlow.getValue()).session != null;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stopReceiver);
        menuUpdates.cancel(null);
        if (isFinishing()) {
            viewModel.clear();
        }
    }
}
