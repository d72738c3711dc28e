package unnamed;

import java.util.List;

/** Something that holds a list of items (CollectionUtils.sizeOf). */
public interface ItemHolder<T> {
    List<T> getItems();
}
