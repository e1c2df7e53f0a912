/*
 * Registers the base tab service, unchanged, under the home module's ARouter path.
 */
package app.drawable;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.home.tab.BaseService;

@Route(path = "/mod_home/home_service", name = "首页服务")
public final class HomeService extends BaseService {
}
