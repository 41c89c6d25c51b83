package at.ixdavan.genome.genericfileparser.vo;

import java.io.Serializable;

/**
 * A value the generic file parser reads from the header of a file: the line holding the keyword,
 * the value after the delimiter, and for a Collection type the regular expression that splits it.
 * method names the setter of the header object that takes the field.
 */
public class HeaderFieldVO implements Serializable
{
    private String displayName;
    private Boolean required;
    private String type;
    /**
     * delimiter, keyword, method and regExpression stay null until set; the constructor sets only
     * the first three fields.
     */
    private String delimiter;
    private String keyword;
    private String method;
    private String regExpression;

    public HeaderFieldVO(String displayName, Boolean required, String type)
    {
        this.displayName = displayName;
        this.required = required;
        this.type = type;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /** @return "TRUE" or "FALSE", as the database stores it */
    public String getRequired()
    {
        // A null required reads as "FALSE".
        return Boolean.TRUE.equals(required) ? "TRUE" : "FALSE";
    }

    public String getType()
    {
        return type;
    }

    public void setDelimiter(String delimiter)
    {
        this.delimiter = delimiter;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setRegExpression(String regExpression)
    {
        this.regExpression = regExpression;
    }

    public String getDelimiter()
    {
        return delimiter;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String getMethod()
    {
        return method;
    }

    public String getRegExpression()
    {
        return regExpression;
    }
}
