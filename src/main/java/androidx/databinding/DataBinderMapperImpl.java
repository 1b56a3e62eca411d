package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app module's mapper, which lists the mappers of the
 * modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.heytap.familyguard.DataBinderMapperImpl());
  }
}
