/*
 * Merges the app module's generated mapper into the single lookup used for binding inflation.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's own layouts (and the mappers they depend on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixlevio.DataBinderMapperImpl());
    }
}
