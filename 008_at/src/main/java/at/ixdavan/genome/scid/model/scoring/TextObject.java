package at.ixdavan.genome.scid.model.scoring;

/**
 * Used in scoring object: a free-text diagnosis field of a sub module, with its label text, its
 * score id and the text entered.
 */

public class TextObject {

    //--------------------------------------------------
    // Attributes

    private String scoreId;
    private String text;
    private String textValue;

    //--------------------------------------------------
    // Constructors
    public TextObject() {
        // All three fields start null; each getter returns null until its setter is called.
        scoreId = null;
        text = null;
        textValue = null;
    }

    //--------------------------------------------------
    // Methods

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getScoreId() {
        return ( scoreId);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return ( text);
    }

    /**
     * No check is made on the entered text; null and empty are stored as given.
     */
    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTextValue() {
        return ( textValue);
    }

} // TextObject
