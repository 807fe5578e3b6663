/*
 * Base for the gift card page sections. Each subclass names a layout, and createView inflates it,
 * calls init, load and observer in that order, and returns the root for the caller to place.
 * Subclasses share the view model, context, lifecycle owner and fragment manager held here.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;

public abstract class BaseGiftCardView {
    GiftCardHomeViewModel viewModel;
    public int marginTop;
    View view;
    Context context;
    LifecycleOwner owner;
    /**
     * Null unless setFragmentManager is called; subclasses that open dialogs rely on it.
     */
    FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public BaseGiftCardView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        this.viewModel = viewModel;
        this.context = context;
        this.marginTop = marginTop;
        this.owner=owner;
    }

    public BaseGiftCardView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        this(viewModel, context,owner,0);
    }

    public View createView(Context context) {
        // Inflated with no parent, so the layout root's own params are not applied. init runs
        // first because observer callbacks write into the child views it looks up.
        view = LayoutInflater.from(context).inflate(getLayout(), null);
        init();//初始化控件view
        load();//初始化数据
        observer();//注册数据
        return view;
    }

    abstract int getLayout();

    protected abstract void init();

    public abstract void load();

    public abstract void observer();

    public abstract void close();
}
