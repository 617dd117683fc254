/*
 * Base fragment that inflates the layout a subclass names, binds views with ButterKnife and then
 * calls initViews, and ties a CompositeSubscription to the lifetime of the view. It saves whether
 * the fragment was hidden and applies that again after recreation, and it forwards hidden, pause,
 * resume and visibility-hint changes to GrowingIO's VdsAgent.
 */
package com.bravatro.deepfashion.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.subscriptions.CompositeSubscription;

@Instrumented
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected LayoutInflater mLayoutInflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on recreation: the flag saved by onSaveInstanceState is applied in a new
        // transaction, so a fragment that was hidden before comes back hidden.
        if(savedInstanceState!=null){
            boolean hidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if(hidden){
                ft.hide(this);
            }else{
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // A layout id of zero or less falls back to the default Fragment view; inflating with
        // attachToRoot false leaves the attaching to the fragment manager.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    private CompositeSubscription subscriptions;

    public CompositeSubscription getSubscriptions() {
        // A CompositeSubscription that is already unsubscribed unsubscribes anything added later
        // at once, so after onDestroyView a new one is made for the next view.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews so that subclasses find their @Bind fields set.
        ButterKnife.bind(this,view);
        initViews();
    }

    public void startFragmentActivity(int fragmentId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FragmentActivity.class);
        // FragmentActivity reads this extra in onCreate to choose which fragment to show.
        intent.putExtra("fragmentId", fragmentId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null && !subscriptions.isUnsubscribed())
        {
            subscriptions.unsubscribe();
            subscriptions.clear();

        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
