package app.extra;

/**
 * Data-binding mapper of the extra module, which has no layouts of its own: it maps nothing and
 * knows only the "_all" property id, like the library's empty mapper it extends.
 */
public class ExtraBinderMapper extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
