package com.melrorix.dfs.ec.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows SHBaseFragment screens the way activities are started: the Intent names the
 * fragment class as its component and its extras become the fragment's arguments.
 * The started fragments form a stack; the fragment at stack position i sits in the container
 * getFragLayoutArrayIds()[i], and when those run out in getFragContainerId().
 * Each fragment started (or brought back) pushes its getNavigatorValue() onto the Navigator history;
 * fragments pop it themselves when they close a service.
 */
public abstract class SHBaseActivity extends AppCompatActivity {

    private static final String TAG = SHBaseActivity.class.getSimpleName();

    private final List<SHBaseFragment> fragments = new ArrayList<>();

    /** Containers for the stack positions, in order. */
    public abstract int[] getFragLayoutArrayIds();

    /** Container for fragments started beyond the positions of getFragLayoutArrayIds(). */
    public abstract int getFragContainerId();

    public void startFragment(Intent intent) {
        startFragment(null, fragmentClassOf(intent), intent.getExtras(), -1);
    }

    public void startFragment(Class<?> cls, Bundle args) {
        startFragment(null, cls, args, -1);
    }

    /** The result of the started fragment comes back to from.onFragmentResult(requestCode, ...). */
    public void startFragmentForResult(SHBaseFragment from, Class<?> cls, Bundle args, int requestCode) {
        startFragment(from, cls, args, requestCode);
    }

    void startFragmentForResult(SHBaseFragment from, Intent intent, int requestCode) {
        startFragment(from, fragmentClassOf(intent), intent.getExtras(), requestCode);
    }

    private Class<?> fragmentClassOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no fragment class " + intent.getComponent(), e);
        }
    }

    private void startFragment(SHBaseFragment from, Class<?> cls, Bundle args, int requestCode) {
        SHBaseFragment existing = findFragment(cls);
        if (existing != null && existing.isSingleInstanceMode()) {
            // 싱글 인스턴스: 새로 만들지 않고 위의 화면들을 닫은 뒤 다시 보여준다
            Logger.d(TAG, "restart " + cls.getSimpleName());
            finishFragmentsAbove(existing);
            Navigator.pushNavigatorValue(existing.getNavigatorValue());
            existing.onLayoutRestart(args);
            return;
        }

        SHBaseFragment fragment;
        try {
            fragment = (SHBaseFragment) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot start " + cls.getName(), e);
        }
        fragment.setArguments(args);
        fragment.setBaseActivity(this);
        fragment.resultTarget = from;
        fragment.fragRequestCode = requestCode;

        SHBaseFragment last = getLastFragment();
        fragment.stackPosition = last == null ? 0 : last.stackPosition + 1;
        int[] ids = getFragLayoutArrayIds();
        int containerId = fragment.stackPosition < ids.length ? ids[fragment.stackPosition] : getFragContainerId();
        Logger.d(TAG, "start " + cls.getSimpleName() + " at " + fragment.stackPosition);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (last != null) {
            // 가려지는 화면은 onLayoutPause 까지만 간다
            ft.setMaxLifecycle(last, Lifecycle.State.STARTED);
        }
        fragment.onCustomAnimations(ft);
        ft.add(containerId, fragment, cls.getSimpleName()).commitAllowingStateLoss();
        fragments.add(fragment);
        Navigator.pushNavigatorValue(fragment.getNavigatorValue());
    }

    /** Removes the fragment, hands its result to the fragment that started it for a result, resumes the new last one. */
    public void finishFragment(SHBaseFragment fragment) {
        if (!fragments.remove(fragment)) {
            Logger.w(TAG, "not in the stack: " + fragment);
            return;
        }
        Logger.d(TAG, "finish " + fragment.getClass().getSimpleName());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().remove(fragment);
        SHBaseFragment last = getLastFragment();
        if (last != null) {
            ft.setMaxLifecycle(last, Lifecycle.State.RESUMED);
        }
        ft.commitAllowingStateLoss();

        SHBaseFragment target = fragment.resultTarget;
        if (target != null && fragments.contains(target)) {
            target.onFragmentResult(fragment.fragRequestCode, fragment.fragResultCode, fragment.fragResultData);
        }
    }

    private void finishFragmentsAbove(SHBaseFragment fragment) {
        while (getLastFragment() != fragment) {
            finishFragment(getLastFragment());
        }
    }

    /**
     * Goes back to the fragment tagged targetTag, closing the ones above it; when there is none,
     * goes back to current.
     */
    public void moveFragment(SHBaseFragment current, String targetTag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            SHBaseFragment fragment = fragments.get(i);
            if (targetTag != null && targetTag.equals(fragment.getTag())) {
                finishFragmentsAbove(fragment);
                return;
            }
        }
        if (current != null && fragments.contains(current)) {
            finishFragmentsAbove(current);
        }
    }

    /** The newest fragment of this class in the stack, or null. */
    public SHBaseFragment findFragment(Class<?> cls) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == cls) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public SHBaseFragment getLastFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public SHBaseFragment getFirstFragment() {
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    public int getFragLayoutCount() {
        return fragments.size();
    }

    /** Tag of the newest fragment that is not a cls, i.e. the screen a new cls screen comes from; "" when none. */
    public String getPrevTagName(Class<?> cls) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() != cls) {
                return fragments.get(i).getTag();
            }
        }
        return "";
    }

    /**
     * Back key: the last fragment handles it first; otherwise it is closed, and with the last
     * one left the activity finishes.
     */
    @Override
    public void onBackPressed() {
        SHBaseFragment last = getLastFragment();
        if (last != null) {
            if (last.onBackPressed()) {
                return;
            }
            if (fragments.size() > 1) {
                finishFragment(last);
                return;
            }
        }
        super.onBackPressed();
    }

    /** 앱 종료 */
    public void appExitProcess() {
        Logger.i(TAG, "exit");
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
    }

    /** Hosts with a floating frame hide their popup fragment here. */
    public void hideFloatingPopupFragment() {
    }

    /** Hosts with a floating frame show the popup fragment named by the intent here. */
    public void showFloatingPopupFragment(Intent intent) {
    }

    /** Hosts that show postings open the posting with this id here. */
    public void startPostingDetail(String contentId) {
    }
}
