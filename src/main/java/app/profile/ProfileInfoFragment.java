/*
 * Lets the user edit their nickname, gender and avatar. onViewCreated runs initViews (nickname
 * input, image picker, floating done bar), then setupViewModel (creates ProfileViewModel and
 * observers that copy its LiveData into views and post a profile-change event), then
 * bindAccountInfo (seeds that LiveData from AccountManager). The accessors throw until viewModel
 * is set, so this order matters. Nickname and gender go to STUDENT_SET_BASE_INFO and reach
 * AccountManager only on success, while an uploaded avatar goes straight into AccountManager and
 * LiveData. The savingNick flag, shared by commitNick and the keyboard callbacks, decides whether
 * closing the keyboard keeps or reverts the typed nickname.
 */
package app.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountManager;
import app.activity.ActivityProxy;
import app.databinding.PersonalInfoBinding;
import ce.dialog.DialogFrame;
import app.event.EventBus;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.more.IdRes;
import app.more.LayoutIds;
import app.more.ResStringLogin;
import app.net.NetCallback;
import app.net.NetRequest;
import ce.picker.ImagePicker;
import app.proto.BaseInfoRequest;
import app.proto.PushSwitchData;
import ce.route.ApiEndpoint;
import app.text.LengthWatcher;
import app.ui.ToastUtil;
import app.upload.UploadManager;
import app.util.ClickThrottle;
import app.util.EyeProtectionUtil;
import app.util.KeyboardObserver;
import app.util.StringUtil;
import app.util.StringUtil2;
import app.viewmodel.ProfileViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.online.studentpad.mod_other.view.OtherSettingView;

import java.io.File;
import java.util.HashMap;

/**
 * The router locates this fragment by this path.
 */
@Route(
        path = "/mod_other/personal_info"
)
public final class ProfileInfoFragment extends ActivityProxy {
    /**
     * Image picker created in initViews; onActivityResult and pickAvatar throw if it is still
     * unset.
     */
    public ImagePicker picker;
    /**
     * Set as the last step of setupViewModel; the read sites in this class throw
     * UninitializedPropertyAccessException naming vm while it is null.
     */
    public ProfileViewModel viewModel;
    public HashMap viewCache;
    /**
     * Done bar inflated in initViews with no parent; the keyboard callbacks add it to the
     * activity's content frame while the keyboard is up and remove it when the keyboard closes.
     */
    public View bottomDoneLayout;
    /**
     * commitNick sets this to true, and the next keyboard show sets it back to false; while it is
     * false, closing the keyboard restores the account's saved nickname.
     */
    public boolean savingNick;

    static {
        new Companion(null);
    }

    /**
     * Static helpers called from the anonymous listeners; this getter and getViewModel throw
     * UninitializedPropertyAccessException if initViews or setupViewModel has not yet set the
     * field.
     */
    public static final View getBottomDoneLayout(ProfileInfoFragment fragment) {
        View doneLayout = fragment.bottomDoneLayout;
        if (doneLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDoneLayout");
            throw null;
        }
        return doneLayout;
    }

    public static final void setSavingNick(ProfileInfoFragment fragment, boolean saving) {
        fragment.savingNick = saving;
    }

    public static final ProfileViewModel getViewModel(ProfileInfoFragment fragment) {
        ProfileViewModel model = fragment.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        return model;
    }

    public static final boolean isSavingNick(ProfileInfoFragment fragment) {
        return fragment.savingNick;
    }

    public static final void triggerNickSave(ProfileInfoFragment fragment) {
        fragment.commitNick();
    }

    public static final void triggerGenderSave(ProfileInfoFragment fragment) {
        fragment.saveGender();
    }

    public static final void triggerProfileChange(ProfileInfoFragment fragment) {
        fragment.postProfileChangeEvent();
    }

    /**
     * setupViewModel must assign viewModel before bindAccountInfo reads it, and because the
     * observers are registered first, they also receive the seeded values.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
        this.setupViewModel();
        this.bindAccountInfo();
    }

    /**
     * Caches views by boxed id. A missing id stores null, which reads as a miss, so it is searched
     * again the next time. Returns null when the fragment has no view.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }
        return cached;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the picker first, so image results reach the callback set in
        // initViews; this throws if a result arrives before initViews has run.
        ImagePicker imagePicker = this.picker;
        if (imagePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selPickMgr");
            throw null;
        }
        imagePicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(LayoutIds.other_fragment_personal_info, container, false);
        // setLifecycleOwner lets the binding follow LiveData, and setFragment exposes this
        // fragment to the layout's binding expressions.
        PersonalInfoBinding binding = PersonalInfoBinding.bind(root);
        binding.setLifecycleOwner(this);
        binding.setFragment(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Each setValue fires the matching observer from setupViewModel, which updates its view and
     * posts a profile-change event; gender comes from the account type, the same field saveGender
     * writes on success.
     */
    public final void bindAccountInfo() {
        ProfileViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        MutableLiveData<Integer> gender = model.getGender();
        AccountManager account = AccountManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
        gender.setValue(account.getAccountType());
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        MutableLiveData<String> nick = model.getNick();
        account = AccountManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
        nick.setValue(account.getNickname());
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        MutableLiveData<String> avatar = model.getAvatar();
        account = AccountManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
        avatar.setValue(account.getAvatarUrl());
    }

    /**
     * Wires up the nickname field: keyboard hiding on page-state changes, the keyboard's done
     * action, the floating done bar and a 14-character limit.
     */
    public final void setupNickInput() {
        this.pageState.observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer state) {
                // Any state other than 0, including null, hides the keyboard from the nickname
                // field.
                if (state == null || state != 0) {
                    EyeProtectionUtil.hideSoftInput((LimitEditText) findView(IdRes.etNick));
                }

            }
        });
        ((LimitEditText) this.findView(IdRes.etNick)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE; returning true consumes the action, so
                // commitNick handles it instead of the default behaviour.
                if (actionId == 6) {
                    triggerNickSave(ProfileInfoFragment.this);
                    return true;
                } else {
                    return false;
                }
            }
        });
        KeyboardObserver.observe(this.getActivity(), new KeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int bottomMargin) {
                LimitEditText nickEdit = (LimitEditText) findView(IdRes.etNick);
                // findView returns null once the view is gone, so a callback that fires after
                // onDestroyView exits here.
                if (nickEdit == null) {
                    return;
                }
                nickEdit = (LimitEditText) findView(IdRes.etNick);
                Intrinsics.checkNotNullExpressionValue(nickEdit, "etNick");
                nickEdit.setCursorVisible(false);
                // Closing the keyboard without commitNick discards the typed text: the LiveData
                // goes back to the account's nickname, and its observer rewrites the field.
                if (!isSavingNick(ProfileInfoFragment.this)) {
                    MutableLiveData<String> nick = getViewModel(ProfileInfoFragment.this).getNick();
                    AccountManager account = AccountManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
                    nick.setValue(account.getNickname());
                }

                Activity activity = ProfileInfoFragment.this.getActivity();
                if (activity != null) {
                    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
                    if (content != null) {
                        // Takes the done bar out of the content frame; getBottomDoneLayout throws
                        // if initViews has not run.
                        content.removeView(getBottomDoneLayout(ProfileInfoFragment.this));
                    }
                }

            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LimitEditText nickEdit = (LimitEditText) findView(IdRes.etNick);
                if (nickEdit == null) {
                    return;
                }
                nickEdit = (LimitEditText) findView(IdRes.etNick);
                Intrinsics.checkNotNullExpressionValue(nickEdit, "etNick");
                nickEdit.setCursorVisible(true);
                // The flag is cleared on every show, so a later close without a commit reverts the
                // edit.
                setSavingNick(ProfileInfoFragment.this, false);
                Activity activity = ProfileInfoFragment.this.getActivity();
                if (activity != null) {
                    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
                    if (content != null) {
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and 80 is
                        // Gravity.BOTTOM; the bottom margin equals the keyboard height, so a 700
                        // px keyboard puts the bar's bottom edge 700 px above the bottom of the
                        // frame.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                        params.bottomMargin = keyboardHeight;
                        params.gravity = 80;
                        View doneLayout = getBottomDoneLayout(ProfileInfoFragment.this);
                        ViewGroup parentGroup = null;
                        ViewParent parent = doneLayout.getParent();
                        if (parent instanceof ViewGroup) {
                            parentGroup = (ViewGroup) parent;
                        }

                        // A view can have only one parent, and addView throws if it already has
                        // one, so the bar is detached first when a show event repeats without a
                        // hide.
                        if (parentGroup != null) {
                            parentGroup.removeView(doneLayout);
                        }

                        content.addView(doneLayout, params);
                    }
                }

            }
        });
        LimitEditText nickEdit = (LimitEditText) this.findView(IdRes.etNick);
        LimitEditText watchedEdit = (LimitEditText) this.findView(IdRes.etNick);
        Intrinsics.checkNotNullExpressionValue(watchedEdit, "etNick");
        // LengthWatcher receives the field, the limit 14 and NickLimitListener, whose toast
        // reports that limit.
        NickLimitListener limitListener = new NickLimitListener();
        nickEdit.addTextChangedListener(new LengthWatcher(watchedEdit, 14, limitListener));
    }

    /**
     * Trims the field, then takes one of two paths. If the name is empty or StringUtil.isValidName
     * rejects it, the LiveData reverts to the account's nickname and a toast is shown. Otherwise
     * the trimmed name is stored and sent to STUDENT_SET_BASE_INFO.
     */
    public final void saveNick() {
        EditText nickEdit = (LimitEditText) this.findView(IdRes.etNick);
        Intrinsics.checkNotNullExpressionValue(nickEdit, "etNick");
        CharSequence input = String.valueOf(nickEdit.getText());
        // 去掉首尾的空白字符
        int start = 0;
        int end = input.length() - 1;
        // startFound switches the scan from the front to the back: start moves right past blanks,
        // then end moves left. For "  ab " start stops at 2 and end at 3, giving "ab"; an
        // all-blank input pushes start past end and yields an empty string.
        boolean startFound = false;

        while (start <= end) {
            int index;
            if (!startFound) {
                index = start;
            } else {
                index = end;
            }

            // Any char with a code of 32 or less counts as blank, the same test that String.trim
            // uses.
            boolean blank = Intrinsics.compare(input.charAt(index), 32) <= 0;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    ++start;
                }
            } else {
                if (!blank) {
                    break;
                }

                --end;
            }
        }

        CharSequence trimmed = input.subSequence(start, end + 1);
        String newName = trimmed.toString();

        AccountManager account;
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show(ResStringLogin.nick_name_is_not_empty);
            ProfileViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }

            MutableLiveData<String> nick = model.getNick();
            account = AccountManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
            nick.setValue(account.getNickname());
        } else if (!StringUtil.isValidName(newName)) {
            ToastUtil.show(ResStringLogin.you_can_only_enter_chinese_english_digital);
            ProfileViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }

            MutableLiveData<String> nick = model.getNick();
            account = AccountManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
            nick.setValue(account.getNickname());
        } else {
            ProfileViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }

            // The LiveData receives the trimmed name, so its observer rewrites the field with it,
            // and the request body reads the same value.
            model.getNick().setValue(newName);
            NetRequest request = this.createRequest(ApiEndpoint.STUDENT_SET_BASE_INFO.getEndpoint());
            BaseInfoRequest body = new BaseInfoRequest();
            body.nickname = getViewModel(this).getNick().getValue();
            Unit unit = Unit.INSTANCE;
            request.setBody(body);
            request.setContext(this.getActivity());
            NetCallback callback = new NetCallback(PushSwitchData.class) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.showSuccess(ResStringLogin.modify_success);
                    AccountManager account = AccountManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
                    // Reads the LiveData when the response arrives, using "" for null, and saves
                    // it to AccountManager; on error, AccountManager keeps the old nickname while
                    // the LiveData keeps the new one.
                    String nickname = getViewModel(ProfileInfoFragment.this).getNick().getValue();
                    if (nickname == null) {
                        nickname = "";
                    }

                    account.setNickname(nickname);
                }

                @Override
                public boolean onError(int errorStateCode, Object result) {
                    ToastUtil.showText(loadString(ResStringLogin.modify_failure));
                    return true;
                }
            };
            request.setCallback(callback);
            request.send();
        }

    }

    public final void saveGender() {
        // Returns early when there is no activity, since the activity is also the request context;
        // otherwise sends the LiveData gender, or the fallback 2 when it is unset.
        if (this.getActivity() == null) {
            return;
        }
        BaseInfoRequest body = new BaseInfoRequest();
        ProfileViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        Integer gender = model.getGender().getValue();
        // 2 表示未知性别
        body.gender = gender != null ? gender.intValue() : 2;
        body.hasGender = true;
        NetRequest request = this.createRequest(ApiEndpoint.STUDENT_SET_BASE_INFO.getEndpoint());
        request.setBody(body);
        request.setContext(this.getActivity());
        request.setCallback(new NetCallback(PushSwitchData.class) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showSuccess(ResStringLogin.modify_success);
                AccountManager account = AccountManager.getInstance();
                // On success, the same LiveData value, again 2 if null, becomes the account type
                // that bindAccountInfo reads back as the gender.
                Integer savedGender = getViewModel(ProfileInfoFragment.this).getGender().getValue();
                if (savedGender == null) {
                    savedGender = 2;
                }
                account.setAccountType(savedGender.intValue());
            }

            @Override
            public boolean onError(int errorStateCode, Object result) {
                ToastUtil.showText(loadString(ResStringLogin.modify_failure));
                return true;
            }
        });
        request.send();
    }

    /**
     * The view argument is ignored; this always hides the keyboard for the nickname field.
     */
    public final void hideKeyboard(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        EyeProtectionUtil.hideSoftInput((LimitEditText) this.findView(IdRes.etNick));
    }

    /**
     * Asks the picker for a cropped 720 by 720 image; the result comes back through
     * onActivityResult to the callback set in initViews.
     */
    public final void pickAvatar() {
        ImagePicker imagePicker = this.picker;
        if (imagePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selPickMgr");
            throw null;
        }
        imagePicker.enableCrop();
        imagePicker.setOutputSize(720, 720);
        imagePicker.open();
    }

    public final void performActivityAction() {
        ActivityProxy.Lifecycle lifecycle = this.activityLifecycle;
        // Acts only when activityLifecycle is an ActivityCallback; any other value, including
        // null, makes this do nothing.
        ActivityCallback callback = lifecycle instanceof ActivityCallback ? (ActivityCallback) lifecycle : null;
        if (callback != null) {
            callback.performAction();
        }
    }

    public final void showGenderDialog() {
        DialogFrame dialogFrame = new DialogFrame(this.getActivity());
        String[] items = new String[]{this.getString(ResStringLogin.male), this.getString(ResStringLogin.female)};
        dialogFrame.setItems(items);
        dialogFrame.setOnItemClick(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                MutableLiveData<Integer> gender;
                // Item 0 (male) stores 1 and item 1 (female) stores 0, the same mapping the gender
                // observer uses; the value is set before saveGender, so the request carries the
                // new choice.
                switch (which) {
                    case 0:
                        gender = getViewModel(ProfileInfoFragment.this).getGender();
                        gender.setValue(1);
                        triggerGenderSave(ProfileInfoFragment.this);
                        break;
                    case 1:
                        gender = getViewModel(ProfileInfoFragment.this).getGender();
                        gender.setValue(0);
                        triggerGenderSave(ProfileInfoFragment.this);
                }

                // Any tap dismisses the dialog; an index other than 0 or 1 changes nothing.
                dialog.dismiss();
            }
        });
        dialogFrame.setNegativeButton(this.getString(ResStringLogin.dlg_cancel), null);
        dialogFrame.show();
    }

    public final void commitNick() {
        // The flag is set before the keyboard is hidden, so the hide callback keeps the typed name
        // instead of reverting it; focus then moves to clContent, so the field loses its focus and
        // cursor before saveNick runs.
        this.savingNick = true;
        EyeProtectionUtil.hideSoftInput((LimitEditText) this.findView(IdRes.etNick));
        ((LimitEditText) this.findView(IdRes.etNick)).clearFocus();
        ((ConstraintLayout) this.findView(IdRes.clContent)).requestFocus();
        LimitEditText nickEdit = (LimitEditText) this.findView(IdRes.etNick);
        Intrinsics.checkNotNullExpressionValue(nickEdit, "etNick");
        nickEdit.setCursorVisible(false);
        this.saveNick();
    }

    /**
     * setupNickInput runs before the picker and the done bar exist; it reads bottomDoneLayout and
     * viewModel only inside its callbacks.
     */
    public final void initViews() {
        this.setupNickInput();
        this.picker = new ImagePicker(this);
        ImagePicker imagePicker = this.picker;
        if (imagePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selPickMgr");
            throw null;
        }

        imagePicker.setTitle(ResStringLogin.title_dlg_replace_avatar);
        imagePicker = this.picker;
        if (imagePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selPickMgr");
            throw null;
        }

        imagePicker.setCallback(new ImagePicker.Callback() {
            @Override
            public final void onPicked(int requestCode, File file) {
                // Only an existing regular file is uploaded; a null or missing file is ignored
                // without any message.
                if (file != null && file.exists() && file.isFile()) {
                    UploadManager.getInstance().uploadHeadImg(-1, file, new UploadManager.ImageUploadListener() {
                        @Override
                        public void onUploadDone(int requestCode, boolean succ) {
                            // Only a failed upload shows a toast here.
                            if (!succ) {
                                ToastUtil.show(ResStringLogin.upload_img_failed);
                            }
                        }

                        @Override
                        public void onImageUploaded(int requestCode, long mediaContentID, String picPath) {
                            Intrinsics.checkNotNullParameter(picPath, "picPath");
                            AccountManager account = AccountManager.getInstance();
                            Intrinsics.checkNotNullExpressionValue(account, "AccountOption.INSTANCE()");
                            // The uploaded path goes into AccountManager and the avatar LiveData
                            // at once, with no STUDENT_SET_BASE_INFO request.
                            account.setAvatarUrl(picPath);
                            getViewModel(ProfileInfoFragment.this).getAvatar().setValue(picPath);
                        }
                    });
                }

            }
        });
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated without a parent; its layout params are supplied when the keyboard callback
        // adds it to the content frame.
        View doneLayout = inflater.inflate(LayoutIds.other_setting_done, null);
        Intrinsics.checkNotNullExpressionValue(doneLayout, "layoutInflater.inflate(R…other_setting_done, null)");
        this.bottomDoneLayout = doneLayout;
        doneLayout = this.bottomDoneLayout;
        if (doneLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDoneLayout");
            throw null;
        }

        doneLayout.findViewById(IdRes.ctvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The throttle key joins this listener's and the view's toString, with 500L as the
                // interval; when isThrottled returns true the tap is dropped, so rapid repeat taps
                // do not each start a nickname save.
                String id = this + view.toString();
                long delay = 500L;
                if (ClickThrottle.isThrottled(id, delay)) {
                    return;
                }

                triggerNickSave(ProfileInfoFragment.this);
            }
        });
        doneLayout = this.bottomDoneLayout;
        if (doneLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDoneLayout");
            throw null;
        }

        // Setting a click listener makes the container clickable, so taps on the bar's background
        // are consumed instead of reaching the views beneath it.
        doneLayout.findViewById(IdRes.rlBottomDone).setOnClickListener(DebouncedClickListener.INSTANCE);
    }

    public final void setupViewModel() {
        // ViewModelProvider(this) scopes the model to the fragment, while the observers use the
        // view's lifecycle owner, so they stop with the view.
        ViewModelProvider factory = new ViewModelProvider(this);
        ViewModel created = factory.get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(created, "ViewModelProvider(owner)[T::class.java]");
        ProfileViewModel model = (ProfileViewModel) created;
        model.getGender().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer gender) {
                // Only 1 and 0 change the label; null or any other value leaves the previous text,
                // though the change event is still posted.
                if (gender != null && gender == 1) {
                    OtherSettingView settingView = (OtherSettingView) ProfileInfoFragment.this.findView(IdRes.settingSex);
                    String label = ProfileInfoFragment.this.getString(ResStringLogin.male);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.male)");
                    settingView.setContent(label);
                } else if (gender != null && gender == 0) {
                    OtherSettingView settingView = (OtherSettingView) ProfileInfoFragment.this.findView(IdRes.settingSex);
                    String label = ProfileInfoFragment.this.getString(ResStringLogin.female);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.female)");
                    settingView.setContent(label);
                }

                triggerProfileChange(ProfileInfoFragment.this);
            }
        });
        model.getNick().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String nick) {
                ((LimitEditText) findView(IdRes.etNick)).setText(nick);
                // Setting the text also runs the 14-character LengthWatcher added in
                // setupNickInput.
                triggerProfileChange(ProfileInfoFragment.this);
            }
        });
        model.getAvatar().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String avatar) {
                // While isUiReady is false, the avatar is not loaded and no change event is
                // posted.
                if (isUiReady()) {
                    AsyncImageViewV2 avatarView = (AsyncImageViewV2) findView(IdRes.ivAvatar);
                    Intrinsics.checkNotNullExpressionValue(avatarView, "ivAvatar");
                    avatarView.setImageUrl(StringUtil2.toImageUrl(avatar));
                    triggerProfileChange(ProfileInfoFragment.this);
                }
            }
        });
        Unit unit = Unit.INSTANCE;
        // Assigned after the observers are registered; bindAccountInfo, which reads this field,
        // runs next.
        this.viewModel = model;
    }


    /**
     * Posts an empty string on the evt_profile_info_change channel; each observer callback in
     * setupViewModel calls this.
     */
    public final void postProfileChangeEvent() {
        EventBus.instance.with("evt_profile_info_change", String.class).post("");
    }

    /**
     * A lifecycle hook with empty onStart and onStop; subclasses supply performAction, which
     * performActivityAction calls when this object is the fragment's activityLifecycle.
     */
    public abstract static class ActivityCallback implements ActivityProxy.Lifecycle {
        public abstract void performAction();

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }


    /**
     * Has no fields or methods; the static block creates and discards one instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
