/*
 * Runs a screen inside SHBaseActivity's fragment stack. SHBaseActivity creates it by reflection
 * and fills in the base activity, result target, request code and stack position before adding it.
 * From then on the fragment lifecycle is relayed to the onLayout* hooks, and the root view is kept
 * in contentView from onViewCreated to onDestroyView. Navigation goes through getBaseActivity, and
 * setResult only stores values that SHBaseActivity.finishFragment reads when this fragment leaves
 * the stack. The other methods forward Activity calls through requireActivity, and the view
 * helpers do nothing for a null view.
 */
package com.melrorix.dfs.ec.common.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melrorix.dfs.ec.common.navigator.NavigatorValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Fragment shown by SHBaseActivity as a screen of its own: a layout (getLayoutId), the
 * onLayout* hooks, a back key, a result for the fragment that started it, and the Activity
 * methods its screens call.
 */
public abstract class SHBaseFragment extends Fragment {

    /** finishFragmentDelay() 의 대기 시간 */
    private static final long FINISH_DELAY_MS = 500;

    /**
     * Set by SHBaseActivity right after it creates the fragment and null until then, so the
     * navigation methods below need a fragment started through SHBaseActivity.
     */
    private SHBaseActivity baseActivity;
    /**
     * Root view from onCreateView, held from onViewCreated until onDestroyView; findViewById and
     * getContentView give null outside that span.
     */
    private View contentView;

    // 호스트가 관리하는 값
    SHBaseFragment resultTarget;
    /**
     * Request code handed back in onFragmentResult; stays -1 for fragments started without a
     * result target.
     */
    int fragRequestCode = -1;
    /**
     * Index in SHBaseActivity's stack: one more than the fragment below it, or 0 for the first. It
     * picks the container, e.g. with two layout ids, positions 0 and 1 use them and position 2 and
     * above use getFragContainerId().
     */
    int stackPosition;
    int fragResultCode = Activity.RESULT_CANCELED;
    Intent fragResultData;

    /** back key 를 화면이 먼저 확인해야 하는지 (웹 히스토리 등) */
    protected boolean isNeedCheckBackPress;

    /** 화면 레이아웃 */
    protected abstract int getLayoutId();

    /** 레이아웃이 만들어진 뒤 */
    protected void onLayoutCreate() {
    }

    /** 레이아웃이 없어지기 전 */
    protected void onLayoutDestroy() {
    }

    /**
     * Reached from onPause. Because SHBaseActivity caps a covered fragment at STARTED, this also
     * runs when another fragment is added on top.
     */
    public void onLayoutPause() {
    }

    /**
     * Reached from onResume, including when the fragment above is finished and SHBaseActivity lets
     * this one back up to RESUMED.
     */
    public void onLayoutResume() {
    }

    /** Single-instance fragment started again: args are the new start's extras. */
    public void onLayoutRestart(Bundle args) {
    }

    /**
     * SHBaseActivity calls this on the fragment that started another one for a result, when that
     * one finishes and only if this fragment is still in the stack; resultCode and data come from
     * the finished fragment's setResult.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** A screen may set its own enter / exit animations on the transaction that adds it. */
    public void onCustomAnimations(FragmentTransaction transaction) {
    }

    /** @return true when the back key was handled here */
    public boolean onBackPressed() {
        // Returning false lets SHBaseActivity close this fragment, or finish the activity when it
        // is the only one left.
        return false;
    }

    /** true: starting it again brings this one back instead of a second one. */
    /** Key events the host hands to the fragment; true when handled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * When true, starting this class again reuses the newest instance in the stack: the fragments
     * above it are finished, its navigator value is pushed again and onLayoutRestart gets the new
     * arguments.
     */
    protected boolean isSingleInstanceMode() {
        return false;
    }

    /**
     * Pushed onto the Navigator history each time SHBaseActivity starts this fragment or brings it
     * back.
     */
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.IGNORE;
    }

    /** Posting screens show their empty state here. */
    public void showEmptyContent() {
    }

    /**
     * Inflation hook used by onCreateView; attachToRoot is false because the fragment manager adds
     * the returned view to the container itself.
     */
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onInflateView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before onLayoutCreate so the hook can already use findViewById.
        contentView = view;
        onLayoutCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        onLayoutResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onLayoutPause();
    }

    @Override
    public void onDestroyView() {
        // Runs before super and before contentView is cleared so the hook can still reach the
        // views.
        onLayoutDestroy();
        super.onDestroyView();
        contentView = null;
    }

    // ---- navigation ----

    public SHBaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void setBaseActivity(SHBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void startFragment(Intent intent) {
        getBaseActivity().startFragment(intent);
    }

    public void startFragment(Class<?> cls) {
        getBaseActivity().startFragment(cls, null);
    }

    public void startFragmentForResult(Intent intent, int requestCode) {
        // The Intent's component class names the fragment class and its extras become the
        // arguments; an unknown class ends in IllegalArgumentException from SHBaseActivity.
        getBaseActivity().startFragmentForResult(this, intent, requestCode);
    }

    public void startFragmentForResult(Class<?> cls, int requestCode) {
        getBaseActivity().startFragmentForResult(this, cls, null, requestCode);
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        // Only stored: finishFragment hands these to the starting fragment, so a value set after
        // the fragment has been finished is never delivered.
        fragResultCode = resultCode;
        fragResultData = data;
    }

    public void finishFragment() {
        getBaseActivity().finishFragment(this);
    }

    public void finishFragmentDelay() {
        // Posts to the main looper after FINISH_DELAY_MS; if the fragment was finished in the
        // meantime, the posted call only makes SHBaseActivity log a warning.
        new Handler(Looper.getMainLooper()).postDelayed(this::finishFragment, FINISH_DELAY_MS);
    }

    public void startPostingDetail(String contentId) {
        getBaseActivity().startPostingDetail(contentId);
    }

    // ---- Activity methods of the screen ----

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // True when detached from an activity, when the activity is finishing, or once this
        // fragment is being removed, e.g. by finishFragment's remove.
        return activity == null || activity.isFinishing() || isRemoving();
    }

    /**
     * These forwarders use requireActivity, which throws IllegalStateException when the fragment
     * is not attached.
     */
    public Window getWindow() {
        return requireActivity().getWindow();
    }

    public View getCurrentFocus() {
        return requireActivity().getCurrentFocus();
    }

    public Application getApplication() {
        return requireActivity().getApplication();
    }

    public Context getApplicationContext() {
        return requireActivity().getApplicationContext();
    }

    public Context getBaseContext() {
        return requireActivity().getBaseContext();
    }

    public String getPackageName() {
        return requireActivity().getPackageName();
    }

    public PackageManager getPackageManager() {
        return requireActivity().getPackageManager();
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }

    public File getDir(String name, int mode) {
        return requireActivity().getDir(name, mode);
    }

    public File getFilesDir() {
        return requireActivity().getFilesDir();
    }

    public File getExternalFilesDir(String type) {
        return requireActivity().getExternalFilesDir(type);
    }

    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return requireActivity().openFileInput(name);
    }

    public void runOnUiThread(Runnable action) {
        requireActivity().runOnUiThread(action);
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        requireActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    public void sendBroadcast(Intent intent) {
        requireActivity().sendBroadcast(intent);
    }

    /** The app's own broadcasts: not exported. */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(requireActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        requireActivity().unregisterReceiver(receiver);
    }

    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        return requireActivity().startActivityIfNeeded(intent, requestCode);
    }

    // ---- view helpers (a null view is skipped) ----

    public boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public void setViewClickable(View view, boolean clickable) {
        if (view != null) view.setClickable(clickable);
    }

    public void setViewSelected(View view, boolean selected) {
        if (view != null) view.setSelected(selected);
    }

    public void setViewAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(alpha);
    }

    public void setTextValue(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    public void setImageResource(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public void setTextByRes(int viewId, int stringResId) {
        // The generic findViewById is inferred as TextView here, so an id of another view type
        // throws ClassCastException.
        TextView view = findViewById(viewId);
        if (view != null) view.setText(stringResId);
    }

    public void setBackgroundRes(int viewId, int drawableResId) {
        View view = findViewById(viewId);
        if (view != null) view.setBackgroundResource(drawableResId);
    }
}
