package app.protocol;

/**
 * A plain list-dialog row: one line of text in the title slot.
 */
public class ItemData extends ElementItemModel {
    private final StyledText text;

    public ItemData(CharSequence text) {
        this.text = new StyledText(text, "c_black");
        setElement(2, new TextElement(this.text));
    }

    public CharSequence getText() {
        return text.getText();
    }
}
