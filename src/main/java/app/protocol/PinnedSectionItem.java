package app.protocol;

/**
 * First row of a section in a pinned-header list; its model is what the pinned header shows
 * while the section is at the top.
 */
public class PinnedSectionItem extends ElementItemModel {
    private final ItemModel model;

    public PinnedSectionItem(ItemModel model) {
        this.model = model;
    }

    public ItemModel getModel() {
        return model;
    }
}
