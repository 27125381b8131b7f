package com.caldavio.utilities.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Base of the dialogs, with the same life cycle hooks as AppFragment: the dialog names its
 * layout, its views are bound, then onCreateView(Bundle, View) and onCreateViewOrOnResume run.
 */
public abstract class AppDialog extends DialogFragment {

    private Unbinder unbinder;
    private boolean viewCreatedSinceResume;
    private final PublishSubject<Void> paused = PublishSubject.create();

    public abstract Integer getContentViewResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onCreateView(savedInstanceState, view);
        viewCreatedSinceResume = true;
        onCreateViewOrOnResume();
        return view;
    }

    public void onCreateView(Bundle savedInstanceState, View view) {
    }

    public void onCreateViewOrOnResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewCreatedSinceResume) {
            onCreateViewOrOnResume();
        }
        viewCreatedSinceResume = false;
    }

    @Override
    public void onPause() {
        paused.onNext(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public Observable<Void> getPaused() {
        return paused;
    }

    public AppActivity getAppActivity() {
        return getActivity() instanceof AppActivity ? (AppActivity) getActivity() : null;
    }

    /**
     * A dialog that sits at the bottom of the screen across its whole width.
     */
    public abstract static class ActionSheet extends AppDialog {

        /**
         * Shows the view that createView makes for the activity as an action sheet.
         */
        public static AlertDialog showAlertDialog(AppActivity activity, Func1<AppActivity, View> createView) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(createView.call(activity))
                .create();
            dialog.show();
            placeAtBottom(dialog.getWindow());
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (getDialog() != null) {
                placeAtBottom(getDialog().getWindow());
            }
        }

        private static void placeAtBottom(Window window) {
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
