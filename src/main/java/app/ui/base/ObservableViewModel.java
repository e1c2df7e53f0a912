/*
 * Abstract ItemViewModel subtype that just passes its Context to the superclass.
 */
package app.ui.base;

import android.content.Context;

import app.core.ItemViewModel;

public abstract class ObservableViewModel extends ItemViewModel {

    public ObservableViewModel(Context context) {
        super(context);
    }
}
