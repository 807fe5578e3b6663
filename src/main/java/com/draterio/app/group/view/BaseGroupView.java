/*
 * Abstract base for a group page section: a subclass supplies a layout id and its own init, load
 * and observer steps, and createView inflates the layout and runs those steps in that fixed order.
 * The view model, context, lifecycle owner and top margin come from the constructor, while the
 * fragment manager stays null until setFragmentManager is called.
 */
package com.draterio.app.group.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.draterio.app.group.viewmodel.GroupHomeViewModel;

/**
 * 拼团View管理抽象类
 */
public abstract class BaseGroupView {
    FragmentManager fragmentManager;
    public int marginTop;
    LifecycleOwner owner;
    abstract int getLayout();
    Context context;
    GroupHomeViewModel viewModel;
    protected abstract void init();
    public BaseGroupView(GroupHomeViewModel viewModel, Context context,LifecycleOwner owner) {
        // Delegates with a top margin of 0.
        this(viewModel,context,owner,0);
    }
    public BaseGroupView(GroupHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        this.viewModel = viewModel;
        this.context = context;
        this.marginTop = marginTop;
        this.owner = owner;
    }

    View view;

    public View createView(Context context){
        // Inflated with no parent, so the layout root gets no parent layout params; init runs only
        // after this, so subclasses can look up child views inside view.
        view = LayoutInflater.from(context).inflate(getLayout(),null);
        init();
        load();
        observer();
        return view;
    }
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract void close();
    public abstract void load();
    public abstract void observer();
}
