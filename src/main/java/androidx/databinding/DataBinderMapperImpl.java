package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name: the app module's mapper, which brings in the
 * mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.brisator.tooliprime.DataBinderMapperImpl());
  }
}
