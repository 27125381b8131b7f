package com.caldavio.utilities.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldavio.utilities.mg_keyboard.MGKeyboard;
import com.renlalix.media_picker.MediaPicker;

import java.io.File;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Base of the screens. A screen names its layout; the views are bound with ButterKnife, then
 * onCreateView(Bundle, View) runs. onCreateViewOrOnResume and onActivityCreatedOrOnResume run
 * once at creation and again at every later resume; what they subscribe through
 * AppTransformers.ui(this) ends when the screen pauses.
 */
public abstract class AppFragment extends Fragment implements MediaPicker.Provider {

    private Unbinder unbinder;
    private boolean viewCreatedSinceResume;
    private boolean activityCreatedSinceResume;
    private final PublishSubject<Void> paused = PublishSubject.create();

    public abstract Integer getContentViewResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Integer layout = getContentViewResId();
        if (layout == null) {
            return null;
        }
        View view = inflater.inflate(layout, container, false);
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreatedSinceResume = true;
        onActivityCreatedOrOnResume();
    }

    public void onActivityCreatedOrOnResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewCreatedSinceResume) {
            onCreateViewOrOnResume();
        }
        if (!activityCreatedSinceResume) {
            onActivityCreatedOrOnResume();
        }
        viewCreatedSinceResume = false;
        activityCreatedSinceResume = false;
    }

    @Override
    public void onPause() {
        paused.onNext(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        AppActivity activity = getAppActivity();
        if (activity != null) {
            activity.removeBackPressHandler(getBackPressKey());
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Emits when the screen pauses.
     */
    public Observable<Void> getPaused() {
        return paused;
    }

    public AppActivity getAppActivity() {
        return getActivity() instanceof AppActivity ? (AppActivity) getActivity() : null;
    }

    /**
     * onBackPressed answers whether it consumed the back press.
     */
    public void setOnBackPressed(Func0<Boolean> onBackPressed) {
        setOnBackPressed(onBackPressed, AppEventHandlerActivity.PRIORITY_DEFAULT);
    }

    public void setOnBackPressed(Func0<Boolean> onBackPressed, int priority) {
        AppActivity activity = getAppActivity();
        if (activity != null) {
            activity.addBackPressHandler(() -> Boolean.TRUE.equals(onBackPressed.call()), priority, getBackPressKey());
        }
    }

    private String getBackPressKey() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }

    /**
     * Runs what opens the media chooser; the chooser's results come back through onFileChosen and
     * onFileCropped.
     */
    public void requestMedia(Action0 openChooser) {
        openChooser.call();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!MediaPicker.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFileChosen(File file, String mimeType) {
    }

    @Override
    public void onFileCropped(File file, String mimeType) {
    }

    public void showKeyboard(View view) {
        MGKeyboard.setKeyboardOpen(view, true);
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null) {
            MGKeyboard.setKeyboardOpen(view, false);
        }
    }
}
