/*
 * Drives a device-pairing screen from callbacks that RenraDorManager sends through the
 * RenraDorListener interface. onViewCreated wires the help link, builds DeviceAdapter over the
 * shared devices list and registers with the manager, in that order. Each callback swaps the
 * header icon, title, tip blocks and the shared tvAction button, and may change connectStatus or
 * battery on entries of devices before refreshing the whole adapter. Row buttons in
 * DeviceViewHolder call back into the manager, while pendingConnect and connectingDevice carry
 * state between a user action and a later callback.
 */
package app.renrador

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.activity.ActivityProxy
import app.binding.ItemBinding
import app.callback.RenraDorListener
import app.config.HelpShownStore
import app.widget.DividerDecoration
import app.drawable2.SettingKeys
import app.util.BluetoothSettings
import app.util.ClickThrottle
import ce.util.ViewUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.activity.HtmlActivity
import com.velrator.base.renrador.RenraDorManager
import com.velrator.base.renrador.data.model.DeviceEntity
import com.velrator.base.view.AsyncGifView
import com.velrator.base.view.text.ColorfulTextView
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity
import kotlinx.android.synthetic.main.robotpen_activity_main.*

@Route(path = "/mod_renrador/main")
class RenraDorFragment : ActivityProxy(), RenraDorListener {

    /**主机管理**/
    private var renraDorManager: RenraDorManager? = null;
    // Built in initDeviceList over the same devices instance, and refreshed with
    // notifyDataSetChanged after every in-place change to that list.
    private lateinit var adapter: DeviceAdapter;

    // Set by the onInitFailed settings button and consumed once by the pageState observer in
    // initListeners.
    private var pendingConnect = false; //待去做连接
    // Non-null from a tvConnect tap made while manager.l() returns true until the next status 2;
    // while it is set, status 4 does not switch the screen to the disconnected state.
    private var connectingDevice: DeviceEntity? = null;
    // Kept as one instance: onDevicesFound clears and refills it rather than reassigning it, and
    // this same instance is what initDeviceList hands to DeviceAdapter.
    private var devices = arrayListOf<DeviceEntity>();

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.renrador_activity_main, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // The adapter must exist before initRenraDor registers this fragment, because the
        // callbacks call adapter.notifyDataSetChanged() on a lateinit field. The adapter is only
        // assigned when a context is attached.
        initDeviceList();
        initRenraDor()
    }

    private fun initRenraDor() {
        // The manager is fetched, given this fragment twice through a(this, this), switched with
        // b(true), then given the stored flag read under the user auto-connect key.
        renraDorManager = RenraDorManager.t.a();
        renraDorManager?.a(this, this);
        renraDorManager?.b(true);

        renraDorManager?.a(HelpShownStore.getFlag(SettingKeys.INSTANCE.getUserAutoConnectKey()))
    }

    private fun initDeviceList() {
        // With no context attached, adapter stays unassigned and rvDevices gets no layout manager,
        // adapter or divider.
        context?.let {
            adapter = DeviceAdapter(it, devices);
            with(rvDevices){
                layoutManager = LinearLayoutManager(it)
                // The qualified reference is needed because inside with(rvDevices) a bare adapter
                // would mean the RecyclerView's own property.
                adapter = this@RenraDorFragment.adapter
                val dividerDecoration = DividerDecoration(it).apply {
                    setColor(ContextCompat.getColor(context, R.color.gray_F3F3F3))
                    setHeight(resources.getDimensionPixelSize(R.dimen.dimen_1))
                    setPadding(resources.getDimensionPixelSize(R.dimen.dimen_13),0)
                }
                // The decoration is configured first, and only the result of build() is attached.
                addItemDecoration(dividerDecoration.build())

            }
        }
    }

    private fun initListeners() {

        tvHelp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The throttle key joins the anonymous listener's string with the view's, so each
                // listener has its own key and repeat taps on it within 500 ms are ignored; the
                // same guard recurs in every click handler here.
                if (ClickThrottle.isThrottled("$this$v", 500)) return
                Intent(activity, LogicHtmlActivity::class.java).apply {
                    putExtra("param_url", "https://short.example/help")
                    startActivity(this)
                }
            }
        })
        // Tied to viewLifecycleOwner, so it stops with the view; clearing pendingConnect makes b()
        // run at most once per trip to the settings screen, however many later 0 values arrive.
        pageState.observe(viewLifecycleOwner) {
            if (it == 0 && pendingConnect) {
                renraDorManager?.b();
                pendingConnect = false;
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the b(true) call made in initRenraDor.
        renraDorManager?.b(false)
    }

    /**蓝牙关闭**/
    override fun onBluetoothOff() {
        // tvAction is reused by several states, so each state sets its own text and replaces its
        // click listener; here a tap calls c().
        ivIcon.setImageResource(R.drawable.renrador_icon_no_bluetooth);
        tvTitle.text = getString(R.string.renrador_open_bluetooth_tip);
        ViewUtil.hide(llFirstTip);
        ViewUtil.hide(unFindTip);
        ViewUtil.show(tvAction);
        tvAction.text = getString(R.string.renrador_open_bluetooth_retry_tip)
        tvAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottled("$this$v", 500)) return
                renraDorManager?.c();
            }
        })
    }

    /**初始化失败**/
    override fun onInitFailed() {
        tvTitle.text = getString(R.string.renrador_init_fail_tip);
        ivIcon.setImageResource(R.drawable.renrador_icon_no_readwrite);
        // Unlike the Bluetooth-off state, llFirstTip stays visible here.
        ViewUtil.show(llFirstTip);
        ViewUtil.show(tvAction);
        ViewUtil.hide(unFindTip);
        tvAction.text = getString(R.string.renrador_go_setting);
        tvAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottled("$this$v", 500)) return
                BluetoothSettings.openBluetoothSettings(context)
                // Set after opening the settings screen so that the pageState observer calls b()
                // on the next 0 value.
                pendingConnect = true;
            }
        })
    }

    override fun onConnectStateChanged(status: Int) {
        // Example: with device A connected, a tap on B sets connectingDevice to B, status 4 for A
        // is ignored, then status 2 for B shows success and clears the field; status 3 always
        // shows disconnected.
        when (status) {
            2 -> {//连接成功
                showConnectSuccess();
                connectingDevice = null;
            }
            3 -> {
                showDisconnected();
            }
            4 -> {
                //正在切换设备时不显示断开
                if (connectingDevice == null) {
                    showDisconnected();
                }
            }
        }
    }

    private fun showConnectSuccess() {
        ivIcon.setImageResource(R.drawable.renrador_icon_connect_success);
        tvTitle.text = getString(R.string.renrador_connect_success);
        ViewUtil.hide(llFirstTip);
        ViewUtil.hide(unFindTip);
        ViewUtil.hide(tvAction);
        // Only the first entry whose address equals g() is marked 2; if none matches, the list is
        // unchanged but the adapter is still refreshed.
        devices.find {
            it.address == renraDorManager?.g()
        }?.apply {
            connectStatus = 2; //已连接
        }
        adapter.notifyDataSetChanged();
    }

    private fun showDisconnected() {
        tvTitle.text = getString(R.string.renrador_connect_renrador_tip);
        ivIcon.setImageResource(R.drawable.renrador_icon_search_complete);
        // Every entry becomes 4, including one shown with 1 by a pending tvConnect tap.
        devices.forEach {
            it.connectStatus = 4; //未连接
        }
        adapter.notifyDataSetChanged();
    }

    /**开始搜索**/
    override fun showSearching() {
        ivIcon.setImageResource(R.drawable.renrador_icon_searching);
        tvTitle.text = getString(R.string.renrador_searching_wait_tip);
        ViewUtil.show(llFirstTip);
        ViewUtil.hide(unFindTip);
        ViewUtil.hide(tvAction);
        // The list stays hidden until onDevicesFound gets a non-empty result; the empty branch
        // never shows it again.
        ViewUtil.hide(rvDevices);
    }

    /**搜索结果**/
    override fun onDevicesFound(devices: ArrayList<DeviceEntity>) {
        // An empty result leaves this.devices untouched, so rows from an earlier search remain in
        // the list while it is hidden.
        if (devices.isEmpty()) {
            ivIcon.setImageResource(R.drawable.renrador_icon_no_readwrite);
            tvTitle.text = getString(R.string.renrador_no_renrador_tip);
            ViewUtil.hide(llFirstTip);
            ViewUtil.show(unFindTip);
            ViewUtil.show(tvAction);
            tvAction.text = getString(R.string.renrador_research);
            tvAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ClickThrottle.isThrottled("$this$v", 500)) return
                    // The searching state is shown at once, before p() is called.
                    showSearching();
                    renraDorManager?.p();
                }
            })
        } else {
            ivIcon.setImageResource(R.drawable.renrador_icon_search_complete);
            tvTitle.text = getString(R.string.renrador_connect_renrador_tip);
            ViewUtil.hide(llFirstTip);
            ViewUtil.hide(unFindTip);
            ViewUtil.hide(tvAction);
            ViewUtil.show(rvDevices);
            // The parameter shadows the field, so this. is required to update the list the adapter
            // was given.
            this.devices.clear();
            this.devices.addAll(devices);
            //设备连接上时显示已连接上的状态
            if (renraDorManager?.l() == true) {
                showConnectSuccess();
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onBatteryChanged(battery: Int) {
        // The battery value goes only to the entry whose address matches g(); the adapter is
        // refreshed even when none matches.
        devices.find { it.address == renraDorManager?.g() }?.apply {
            this.battery = battery
        }
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_use_guide -> {
                Intent(activity, HtmlActivity::class.java).apply {
                    putExtra(
                        "param_url",
                        "https://app.example/app/AppPropaganda/helps/public/ppwrite/index.html"
                    )
                    startActivity(this)
                }
            }
        }
        // Returns the superclass result even after handling the guide item.
        return super.onOptionsItemSelected(item)
    }

    inner class DeviceAdapter(context: Context, list: List<DeviceEntity>) :
        BaseRecyclerAdapter<DeviceEntity>(context, list) {

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.renrador_item_device;
        }

        /**
         * The loading GIF resource is set once per holder here, while bindDevice only calls e() on
         * it for rows with status 1.
         */
        override fun createViewHolder(itemView: View, viewType: Int): DeviceViewHolder {
            val viewHolder = DeviceViewHolder(itemView);
            val gifViewLoading = itemView.findViewById<AsyncGifView>(R.id.gifViewLoading)
            gifViewLoading.setImageRes(R.drawable.renrador_connecting_loading)
            return viewHolder;
        }
    }

    // This is an inner class so the click handlers can reach renraDorManager, devices, adapter and
    // connectingDevice.
    inner class DeviceViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<DeviceEntity>(view) {
        override fun bindDevice(context: Context, binding: ItemBinding?, device: DeviceEntity?) {
            binding?.let {
                (it.viewModel as DeviceViewModel).setDevice(device)
                //连接中时播放加载动画
                if (device?.connectStatus == 1) {
                    // e() is called only for rows whose connectStatus is 1.
                    itemView.findViewById<AsyncGifView>(R.id.gifViewLoading).e()
                }
                val tvConnect = itemView.findViewById<ColorfulTextView>(R.id.tvConnect);
                tvConnect.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (ClickThrottle.isThrottled("$this$v", 500)) return
                        //如果当前链接一台设备
                        renraDorManager?.let { manager ->
                            if (manager.l()) {
                                connectingDevice = device;
                                manager.b(renraDorManager?.i())
                            }
                        }
                        // All rows are reset to 4 and the tapped one set to 1, so the refresh
                        // below shows only this row as connecting.
                        devices.forEach { entity ->
                            entity.connectStatus = 4;
                        }
                        device?.connectStatus = 1;
                        // The row and the adapter update at once, while a(device) runs 1000 ms
                        // later on the row's view.
                        itemView.postDelayed({
                            renraDorManager?.a(device);
                        }, 1000)
                        adapter.notifyDataSetChanged();
                    }
                })

                itemView.findViewById<ColorfulTextView>(R.id.tvBreak).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.isThrottled("$this$v", 500)) return
                        // Passes this row's device to b(device); the screen changes only when a
                        // later callback arrives.
                        renraDorManager?.b(device)
                    }
                })
            }
        }

    }
}
