package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;

import java.util.List;

/**
 * Adapter over a list: each row is inflated from a layout and bound by a ViewHolder. Subclasses
 * give the layout through getItemLayoutId(position) or getLayoutId(viewType), and the holder
 * through createItemHolder or createViewHolder(View, int).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<T>> {

    public final Context context;
    public final List<T> items;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder<Object> holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Layout of the row at position; it doubles as the view type. 0 leaves it to getLayoutId. */
    public int getItemLayoutId(int position) {
        return 0;
    }

    public int getLayoutId(int viewType) {
        return viewType;
    }

    public ViewHolder<T> createViewHolder(View itemView, int viewType) {
        return createItemHolder(itemView, viewType);
    }

    /** Holder for a new row; subclasses override this or createViewHolder(View, int). */
    public ViewHolder<T> createItemHolder(View itemView, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(position);
    }

    @NonNull
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final ViewHolder<T> holder = createViewHolder(view, viewType);
        holder.initView(context);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((ViewHolder) holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        holder.bindData(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holder that sets up its views once and binds one item at a time. */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void initView(Context context);

        public abstract void bindData(Context context, T data);
    }

    /** Holder whose row layout is a data-binding layout; its binding is handed to bindDevice. */
    public abstract static class BaseViewHolder<T> extends ViewHolder<T> {

        public ItemBinding binding;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(Context context) {
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData(Context context, T data) {
            bindDevice(context, binding, data);
        }

        public abstract void bindDevice(Context context, ItemBinding binding, T data);
    }
}
