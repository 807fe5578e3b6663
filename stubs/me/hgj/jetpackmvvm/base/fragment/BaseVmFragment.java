/*
 * Stand-in for JetpackMvvm's BaseVmFragment (me.hgj.jetpackmvvm.base.fragment), written from how
 * this app calls it. It is not the library itself.
 */
package me.hgj.jetpackmvvm.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * A fragment that inflates {@link #layoutId()} and owns a view model of its type argument
 * ({@code class F : BaseVmFragment<MyViewModel>()}), created for this fragment in
 * {@link #onViewCreated} before {@link #initView} and {@link #createObserver} run.
 * {@link #lazyLoadData()} runs once per view, the first time the fragment is resumed while not
 * hidden (or shown after being hidden).
 */
public abstract class BaseVmFragment<VM extends BaseViewModel> extends Fragment {

    /** This fragment's view model; set in onViewCreated. Read by helpers outside the fragment too. */
    public VM mViewModel;

    /** The activity this fragment is attached to. */
    protected AppCompatActivity mActivity;

    private boolean pendingLazyLoad;

    /** The layout to inflate. */
    public abstract int layoutId();

    /** Sets up the views; runs each time the view is created. */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /** Loads the data; runs when the fragment is first visible (see the class comment). */
    public abstract void lazyLoadData();

    /** Observes the view model's data; runs after initView. */
    public abstract void createObserver();

    /** Shows a loading state; does nothing unless overridden. */
    public void showLoading(@NonNull String message) {
    }

    /** Hides the loading state; does nothing unless overridden. */
    public void dismissLoading() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pendingLazyLoad = true;
        mViewModel = new ViewModelProvider(this).get(viewModelClass());
        initView(savedInstanceState);
        createObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyLoadIfVisible();
        }
    }

    private void lazyLoadIfVisible() {
        if (pendingLazyLoad && !isHidden() && getView() != null) {
            pendingLazyLoad = false;
            lazyLoadData();
        }
    }

    /** The VM type argument given where this class is extended. */
    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        for (Class<?> c = getClass(); c != null && c != BaseVmFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseVmFragment.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<VM>) argument;
                }
                break;
            }
        }
        throw new IllegalStateException(getClass().getName()
                + " must extend BaseVmFragment with a concrete view model class");
    }
}
