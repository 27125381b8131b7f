package com.caldavio.utilities.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldavio.utilities.mg_keyboard.MGKeyboard;
import com.quavito.flexinput.files.FileManager;
import com.quavito.flexinput.files.PictureFileManager;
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
    private static final int REQUEST_MEDIA_DOWNLOAD = 0x3d1;
    private Action0 onMediaDownloadAllowed;

    public abstract Integer getContentViewResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Integer layout = getContentViewResId();
        if (layout == null) {
            return null;
        }
        View view = getContentView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        onCreateView(savedInstanceState, view);
        viewCreatedSinceResume = true;
        onCreateViewOrOnResume();
        return view;
    }

    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getContentViewResId(), container, false);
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

    public void hideKeyboard(View view) {
        if (view != null) {
            MGKeyboard.setKeyboardOpen(view, false);
        }
    }

    /**
     * Where a photo taken for an attachment goes: the app's folder in the device's pictures, shared
     * through the app's file provider.
     */
    public FileManager getFileManager() {
        return new PictureFileManager(getContext().getPackageName() + ".file-provider", getString(com.discorb.R.string.app_name));
    }

    /**
     * Runs onAllowed once the app may write the device's storage, asking the user first when it
     * may not yet.
     */
    public void requestMediaDownload(Action0 onAllowed) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onAllowed.call();
        } else {
            onMediaDownloadAllowed = onAllowed;
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_MEDIA_DOWNLOAD);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_MEDIA_DOWNLOAD && onMediaDownloadAllowed != null) {
            Action0 onAllowed = onMediaDownloadAllowed;
            onMediaDownloadAllowed = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onAllowed.call();
            }
        }
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null) {
            MGKeyboard.setKeyboardOpen(view, false);
        }
    }
}
