package androidx.databinding;

/**
 * The app's entry point for the data-binding runtime, which DataBindingUtil loads by this name;
 * it hands each layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zennotec.zennotec.DataBinderMapperImpl());
  }
}
