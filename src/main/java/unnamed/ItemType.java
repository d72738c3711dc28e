package unnamed;

/** A list item that tells its view type, and whether it is a special item (AbstractItemType). */
public interface ItemType {
    int getItemType();

    boolean isSpecialItem();
}
