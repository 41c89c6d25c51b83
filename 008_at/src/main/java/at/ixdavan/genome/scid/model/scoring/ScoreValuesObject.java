/*
 * Carries one score entry: its id, an automatic and a manual value, an optional text value and a
 * type label. Constructors and setters accept ints, numeric strings or booleans, with booleans
 * mapped to 3 for true and 1 for false; TermObject subclasses inherit these fields and write their
 * computed result through setAutoValue.
 */
package at.ixdavan.genome.scid.model.scoring;

public class ScoreValuesObject {

    private String scoreId;

    private int autoValue;

    private int manualValue;

    /**
     * Text Value --> e.g. in case of a textfield Example: Alertness --> Verbalization --> "2, 1/2"
     */
    private String textValue;

    /**
     * Specifies the type of the score object --> SUBSCORE, PAST_MONTH, LONG_TERM, TEXT
     */
    private String scoreType;

    /**
     * Only this constructor sets defaults (auto 0, manual 4); TermObject's constructor calls it
     * implicitly, so every term object starts with these values, while the other constructors
     * leave unset ints at 0.
     */
    public ScoreValuesObject() {
        autoValue = 0;
        manualValue = 4;
    }

    public ScoreValuesObject(String scoreId, String autoValue, String manualValue) {
        try {
            this.scoreId = scoreId;
            // Parsing stops at the first bad number: if autoValue is "x", autoValue and
            // manualValue both stay 0, but scoreId is already set.
            this.autoValue = Integer.parseInt(autoValue);
            this.manualValue = Integer.parseInt(manualValue);
        } catch (NumberFormatException nfe) {
            System.out.println("error Parsing Number --> setting default value");
        }
    }

    public ScoreValuesObject(String scoreId, boolean autoValue, boolean manualValue) {
        this.scoreId = scoreId;
        if (autoValue) {
            this.autoValue = 3;
        } else {
            this.autoValue = 1;
        }
        if (manualValue) {
            this.manualValue = 3;
        } else {
            this.manualValue = 1;
        }
    }

    public ScoreValuesObject(String scoreId, int autoValue, int manualValue) {
        this.scoreId = scoreId;
        this.autoValue = autoValue;
        this.manualValue = manualValue;
    }

    /**
     * Used for text items; auto and manual values stay 0.
     */
    public ScoreValuesObject(String scoreId, String textValue) {
        this.scoreId = scoreId;
        this.textValue = textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTextValue() {
        return ( textValue);
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getScoreId() {
        return ( scoreId);
    }

    public void setAutoValue(int value) {
        this.autoValue = value;
    }

    /**
     * On a non-numeric string the previous value is kept.
     */
    public void setAutoValue(String value) {
        try {
            this.autoValue = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            System.out.println("error Parsing Number --> setting default value");
        }
    }

    public int getAutoValue() {
        return ( autoValue);
    }

    public void setManualValue(int value) {
        this.manualValue = value;
    }

    public void setManualValue(boolean value) {
        if (value) {
            this.manualValue = 3;
        } else {
            this.manualValue = 1;
        }
    }

    public void setManualValue(String value) {
        try {
            this.manualValue = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            System.out.println("error Parsing Number --> setting default value");
        }
    }

    public int getManualValue() {
        return ( manualValue);
    }

    public boolean getBooleanManualValue() {
        // Only a manual value of exactly 3 counts as true; 1, 4 or 0 all give false.
        return ( (manualValue == 3));
    }

    public String getScoreType() {
        return ( scoreType);
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }


}
