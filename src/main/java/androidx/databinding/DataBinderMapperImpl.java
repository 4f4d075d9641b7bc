package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl; the data-binding compiler
 * writes it into every app. It is in no AAR, so the app carries it and adds the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new happy.paint.number.color.draw.puzzle.DataBinderMapperImpl());
    }
}
