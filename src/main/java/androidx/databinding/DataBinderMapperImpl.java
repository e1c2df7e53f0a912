package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's module mappers, each bringing the mappers of the
 * modules it depends on (MergedDataBinderMapper adds every class once).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.drawable.HomeDataBinderMapper());
        addMapper(new app.layout.BindingMapper());
        addMapper(new app.renrador.RenraDorDataBinderMapper());
    }
}
