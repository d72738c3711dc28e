package unnamed;

public abstract class AbstractItemType implements ItemType {

    /**
     * @return -99 for a special item, -100 otherwise
     */
    @Override
    public int getItemType() {
        return isSpecialItem() ? -99 : -100;
    }
}
