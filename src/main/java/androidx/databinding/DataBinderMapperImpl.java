package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it merges the app's mapper, which lists the mappers of
 * every module the app depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.heytap.familyguard.DataBinderMapperImpl());
  }
}
