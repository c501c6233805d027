package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates: the app's own, which brings its
 * libraries' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.evnotro.app.DataBinderMapperImpl());
  }
}
