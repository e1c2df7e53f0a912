package app.route;

import ce.jh.l;

import com.alibaba.android.arouter.facade.Postcard;

public final class StringInitializer implements l {

    private final String courseId;

    public StringInitializer(String courseId) {
        super();
        this.courseId = courseId;
    }

    @Override
    public final Object a(Object target) {
        String id = this.courseId;
        Postcard postcard = (Postcard) target;
        RouteNavigator.putCourseId(id, postcard);
        return postcard;
    }
}
