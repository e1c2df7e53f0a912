/*
 * Holds the account's formatted nickname as observable data for the home screen. The nickname is
 * read once, at construction.
 */
package app.drawable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.AccountManager;
import app.util.StringUtil2;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<String> accountName;

    public HomeViewModel() {
        String nickname = StringUtil2.format(AccountManager.getInstance().getNickname());
        // The value is not refreshed later unless accountName is set again.
        this.accountName = new MutableLiveData<>(nickname);
        Integer defaultAvatar = DrawableIds.home_user_default_avatar;
        new MutableLiveData<>(defaultAvatar);
    }
}
