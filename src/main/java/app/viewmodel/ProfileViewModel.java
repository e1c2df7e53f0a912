/*
 * Keeps the personal-info page's edited values in LiveData that survives configuration changes.
 * The getters expose the mutable holders, so pages observe and write through the same objects, and
 * each holder has no value until it is first set.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Values the personal-info page edits: nickname, gender (1 male, 0 female, 2 unknown) and avatar
 * URL.
 */
public class ProfileViewModel extends ViewModel {
    private final MutableLiveData<String> nick = new MutableLiveData<>();
    private final MutableLiveData<Integer> gender = new MutableLiveData<>();
    private final MutableLiveData<String> avatar = new MutableLiveData<>();

    public MutableLiveData<String> getNick() {
        return nick;
    }

    public MutableLiveData<Integer> getGender() {
        return gender;
    }

    public MutableLiveData<String> getAvatar() {
        return avatar;
    }
}
