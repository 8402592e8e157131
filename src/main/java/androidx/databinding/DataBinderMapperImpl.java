package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name; the data-binding compiler would write
 * it. It holds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalrelix.surveys.DataBinderMapperImpl());
  }
}
