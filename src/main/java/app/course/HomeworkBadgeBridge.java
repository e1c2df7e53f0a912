/*
 * Lets the web page toggle the homework badge. The handler named "set_student_homework_red_tip"
 * reads "isShow" from its JSON params and posts a BadgeEvent for the homework route on
 * "evt_home_tab_badge_point", shown when the value is above zero.
 */
package app.course;

import app.event.EventBus;
import app.home.tab.BadgeEvent;
import ce.jsbridge.JsBridgeHandler;

import org.json.JSONObject;

public final class HomeworkBadgeBridge extends JsBridgeHandler {
    @Override
    public String getName() {
        return "set_student_homework_red_tip";
    }

    @Override
    public void handle(String name, String params) {
        try {
            super.handle(name, params);
            boolean showBadge = (new JSONObject(params)).getInt("isShow") > 0;
            EventBus.Companion.getEvent("evt_home_tab_badge_point", BadgeEvent.class)
                    .post(new BadgeEvent("/mod_class/homework_after_class", showBadge));
        } catch (Throwable throwable) {
            // JSON errors, for example a missing "isShow", reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
