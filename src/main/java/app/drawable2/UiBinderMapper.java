package app.drawable2;

/**
 * Data-binding mapper of the UI module, which has no layouts of its own: it maps nothing and
 * knows only the "_all" property id, like the library's empty mapper it extends.
 */
public class UiBinderMapper extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
