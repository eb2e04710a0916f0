package app.protocol;

/**
 * Row model built from up to nine elements; ElementViewFactory gives slot i of the row the view
 * of getElements()[i] (0 icon, 1 middle, 2 title, 3 subtitle, 4 aux, 5 right secondary, 6 right,
 * 7 extra, 8 badge). The id ties a row view to the model it was built for.
 */
public class ElementItemModel extends ItemModel {
    private static int nextId = 1;

    private final int id;
    private final BaseViewHandler[] elements = new BaseViewHandler[9];

    public ElementItemModel() {
        super((short) 0);
        synchronized (ElementItemModel.class) {
            this.id = nextId++;
        }
    }

    public int getId() {
        return id;
    }

    public BaseViewHandler[] getElements() {
        return elements;
    }

    public void setElement(int slot, BaseViewHandler element) {
        elements[slot] = element;
    }
}
