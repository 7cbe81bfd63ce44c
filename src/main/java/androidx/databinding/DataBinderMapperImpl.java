package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil loads by this name: the mappers of each package
 * with data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zoho.vtouch.calendar.DataBinderMapperImpl());
  }
}
