/*
 * Course-id initializer: invoke stores the held id on the given Postcard, sets the clear-top and
 * single-top flags through RouteNavigator.putCourseId, and returns it.
 */
package app.route;

import kotlin.jvm.functions.Function1;

import com.alibaba.android.arouter.facade.Postcard;

public final class StringInitializer implements Function1 {

    private final String courseId;

    public StringInitializer(String courseId) {
        super();
        this.courseId = courseId;
    }

    @Override
    public final Object invoke(Object target) {
        String id = this.courseId;
        Postcard postcard = (Postcard) target;
        RouteNavigator.putCourseId(id, postcard);
        return postcard;
    }
}
