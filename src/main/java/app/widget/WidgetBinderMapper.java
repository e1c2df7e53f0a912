package app.widget;

/**
 * Data-binding mapper of the widget module, which has no layouts of its own: it maps nothing and
 * knows only the "_all" property id, like the library's empty mapper it extends.
 */
public class WidgetBinderMapper extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
