/*
 * Edits one manual host mapping: the layout has an original-host field and a destination-host
 * field, which can be prefilled from the fragment arguments. The save button stores the pair in
 * HostMappingManager and closes the page. Every view lookup goes through an id-to-view cache that
 * is filled from the current view tree and emptied when that tree is destroyed.
 */
package ce.hostedit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.activity.ActivityProxy;
import app.host.HostMappingManager;
import app.resource.IdResources;
import app.resource.ResourceIds;
import app.ui.ToastUtil;
import app.util.ClickThrottle;

import java.util.HashMap;

/**
 * 手动hosts map修改.
 */
public final class ManualHostFragment extends ActivityProxy {
    /**
     * Maps a resource id to the view found for it. It stays null until the first lookup and is
     * emptied in onDestroyView, so views from an old tree are not handed out.
     */
    public HashMap viewCache ;

    public void clearViewCache(){
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view, or looks the id up in getView() and caches the result. Returns null
     * without caching when the fragment has no view yet or no longer has one.
     */
    public View findCachedView(int resourceId) {
        if (this.viewCache == null ) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View) this.viewCache.get(resourceId);
        if (cachedView == null) {
            View fragmentView =  this.getView();
            if (fragmentView != null){
                cachedView = fragmentView.findViewById(resourceId);
                this.viewCache.put(resourceId, cachedView);
            }else{
                return null;
            }
        }

        return cachedView;
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.fragment_edit_manual_host, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // A missing key falls back to an empty string, so a caller may pass only one of the two
        // hosts.
        if (arguments != null) {
            ((EditText) this.findCachedView(IdResources.et_ori_host)).setText(arguments.getString("ori_host", ""));
            ((EditText) this.findCachedView(IdResources.et_dst_host)).setText(arguments.getString("dst_host", ""));
        }

        ((Button) this.findCachedView(IdResources.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps within 500 ms on the same listener and view are dropped, so a double tap
                // cannot save twice.
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                        return;
                    }
                  EditText oriHostEdit = (EditText) ManualHostFragment.this.findCachedView(IdResources.et_ori_host);
                // Both fields must be non-empty. If either is empty, control falls through to the
                // incomplete-content toast instead of saving.
                if (!TextUtils.isEmpty(oriHostEdit.getText())) {
                     EditText dstHostEdit = (EditText) ManualHostFragment.this.findCachedView(IdResources.et_dst_host);
                    if (!TextUtils.isEmpty(dstHostEdit.getText())) {
                         HostMappingManager manager = HostMappingManager.getInstance();
                        EditText mOriEdit = (EditText) ManualHostFragment.this.findCachedView(IdResources.et_ori_host);
                        String mOri = mOriEdit.getText().toString();
                        EditText mDstEdit = (EditText) ManualHostFragment.this.findCachedView(IdResources.et_dst_host);
                        manager.putMapping(mOri, mDstEdit.getText().toString());
                        ManualHostFragment.this.close();
                        return;
                    }
                }
                ToastUtil.show("内容不全");
            }
        });
    }
}
