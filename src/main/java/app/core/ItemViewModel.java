package app.core;

import android.content.Context;

import androidx.databinding.BaseObservable;

/**
 * Base of the view models bound to layouts: a data-binding observable (notifyChange refreshes the
 * bound views) that keeps the context it was made with.
 */
public abstract class ItemViewModel extends BaseObservable {

    public final Context context;

    public ItemViewModel(Context context) {
        this.context = context;
    }
}
