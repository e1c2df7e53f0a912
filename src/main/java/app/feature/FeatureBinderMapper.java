package app.feature;

/**
 * Data-binding mapper of the feature module, which has no layouts of its own: it maps nothing and
 * knows only the "_all" property id, like the library's empty mapper it extends.
 */
public class FeatureBinderMapper extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
