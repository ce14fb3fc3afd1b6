/*
 * Base RecyclerView adapter whose inner ViewHolder wires up click handling when it is constructed.
 * Listeners registered on the adapter are read as each holder is built. The item listener makes
 * the whole row clickable, and each child listener id in the SparseArray is looked up in the row
 * and hooked if found. onClick then resolves the current layout position and routes the click to
 * the item or child listener. The adapter tracks the RecyclerView it is attached to, which is
 * passed to listeners and used as the parent for inflation.
 */
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：条目 / 子控件点击，ViewHolder 按布局 id 创建
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** 条目点击 */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /** 条目中子控件点击 */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private final Context mContext;
    /**
     * Set only while attached, so it is null before onAttachedToRecyclerView and after detach, and
     * listeners receive that null.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by view id; registering a second listener for the same id replaces the first.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * Register listeners before holders are created, because holders built earlier never attached
     * click listeners to their views.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    /** 在所属 RecyclerView 下按布局创建条目（不添加进去），得到正确的 LayoutParams */
    private View inflateItem(@LayoutRes int layoutId) {
        ViewGroup parent = mRecyclerView;
        // Before attachment or without a layout manager, a throwaway FrameLayout serves as parent,
        // so inflation still builds LayoutParams from the layout root's attributes.
        if (parent == null || mRecyclerView.getLayoutManager() == null) {
            parent = new FrameLayout(mContext);
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            this(inflateItem(layoutId));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            // A registered id that is missing from this row's layout is skipped, so one adapter
            // can register ids that only some view types contain.
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                View child = itemView.findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(this);
                }
            }
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // Ignores clicks on a holder that is no longer laid out (position -1) or whose
            // position is past the current item count.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            // SparseArray.get returns null for an unregistered id, so clicks on such views are
            // dropped.
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }
}
