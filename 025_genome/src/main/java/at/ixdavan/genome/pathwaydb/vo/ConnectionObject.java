package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;

import java.io.Serializable;

/**
 * Connection (edge) data between two pathway elements, based on <code>ConnectionVO</code>.
 */
public class ConnectionObject extends ConnectionVO implements Cloneable, Serializable{
    /**
     * Creates a new ConnectionObject object and initialize it with information from a connectionVO
     * object.
     *
     * @param connectionVO a object which encapsulates information which can be found in a connection table
     */
    public ConnectionObject(ConnectionVO connectionVO){
        super(connectionVO);
    }

    /**
     * Creates a new ConnectionObject object and initialize it with information from another ConnectionObject.
     *
     * @param connectionObject an object which encapsulates information which can be found in a connection table
     */
    public ConnectionObject(ConnectionObject connectionObject){
        // cloning all necessary variables
        super.setFromelement(new Integer(connectionObject.getFrom()));
        // The int getters unbox the source's Integer fields, so a source whose from, to or line
        // width is null makes this constructor throw a NullPointerException; clone() substitutes
        // -1 instead.
        super.setToelement(new Integer(connectionObject.getTo()));
        super.setLinewidth(new Integer(connectionObject.getLineWidth()));
        // The string references are taken over from the source; since the setters replace
        // references, later changes on either object do not reach the other.
        super.setLinecolor(connectionObject.getLinecolor());
        super.setLinestyle(connectionObject.getLinestyle());
        super.setArrowdirection(connectionObject.getArrowdirection());
        super.setLineendstyle(connectionObject.getLineendstyle());
    }

    /**
     * Creates a new ConnectionObject object.<br>
     * The <code>from</code>, <code>to</code> and line width values are set to -1, all strings to " ".
     */
    public ConnectionObject(){
        // -1 and " " are the same placeholders clone() uses for null fields, so a clone of an
        // empty connection has the same content as a new one.
        super.setFromelement(new Integer(-1));
        super.setToelement(new Integer(-1));
        super.setLinewidth(new Integer(-1));
        super.setLinecolor(" ");
        super.setLinestyle(" ");
        super.setArrowdirection(" ");
        super.setLineendstyle(" ");
    }

    /**
     * Creates a new ConnectionObject object.
     *
     * @param from continant unique number for every element in one pathway. with this number it is simply to identify
     *        the 'from' element in the layout of your pathway
     * @param to continant unique number for every element in one pathway. with this number it is simply to identify the
     *        'to' element in the layout of your pathway
     * @param lineWidth specification how thick one line should be drawn
     * @param lineColor colour of the line
     * @param lineStyle representation of the linestyle e.g. normal line, dashdotted, etc.
     * @param arrowDirection indicates which side(or both sides) is marked with an arrow (e.g. left, right, both)
     * @param lineEndStyle style of the line ends
     */
    public ConnectionObject(int from, int to, int lineWidth, String lineColor, String lineStyle,
                            String arrowDirection, String lineEndStyle){
        super.setFromelement(new Integer(from));
        super.setToelement(new Integer(to));
        super.setLinewidth(new Integer(lineWidth));
        super.setLinecolor(lineColor);
        super.setLinestyle(lineStyle);
        super.setArrowdirection(arrowDirection);
        super.setLineendstyle(lineEndStyle);
    }

    /**
     * getter method for attributes(from, to, linewidth, linecolour, linestyle, arrowdirection, lineendstyle)
     *
     * @return Returns a clone of the ConnectionObject object
     */
    public Object clone(){
        // Null wrappers and strings are replaced by -1 or " " before unboxing, so cloning never
        // throws on a partly filled connection; the copy is built by constructor, not
        // Object.clone(), so the result is always a plain ConnectionObject.
        return new ConnectionObject(
            (new Integer((super.getFromelement() != null) ? this.getFrom() : -1)).intValue(),
            (new Integer((super.getToelement() != null) ? this.getTo() : -1)).intValue(),
            (new Integer((super.getLinewidth() != null) ? this.getLineWidth() : -1)).intValue(),
            (new String((this.getLinecolor() != null) ? this.getLinecolor() : " ")),
            (new String((this.getLinestyle() != null) ? this.getLinestyle() : " ")),
            (new String((this.getArrowdirection() != null) ? this.getArrowdirection() : " ")),
            (new String((this.getLineendstyle() != null) ? this.getLineendstyle() : " ")));
    }

    /**
     * getter method for from attribute
     *
     * @return continant unique number for every element in one pathway. with this number it is simply to identify the
     *         'from' element in the layout of your pathway
     */
    public int getFrom(){
        // Unboxes the inherited Integer; throws a NullPointerException if the stored value is
        // null.
        return super.getFromelement();
    }

    /**
     * getter method for lineWidth attribute
     *
     * @return specification how thick one line should be drawn
     */
    public int getLineWidth(){
        return super.getLinewidth();
    }

    /**
     * getter method for to attribute
     *
     * @return continant unique number for every element in one pathway. with this number it is simply to identify the
     *         'to' element in the layout of your pathway
     */
    public int getTo(){
        return super.getToelement();
    }

    /**
     * setter method for from attribute
     *
     * @param from continant unique number for every element in one pathway. with this number it is simply to identify
     *        the 'from' element in the layout of your pathway
     */
    public void setFrom(int from){
        super.setFromelement(new Integer(from));
    }

    /**
     * setter method for linewidth attribute
     *
     * @param linewidth specification how thick one line should be drawn
     */
    public void setLinewidth(int linewidth){
        // This int overload stands beside the inherited Integer setLinewidth; an int argument
        // picks this one, an Integer argument picks the inherited one.
        super.setLinewidth(new Integer(linewidth));
    }

    /**
     * setter method for to attribute
     *
     * @param to continant unique number for every element in one pathway. with this number it is simply to identify
     *        the 'to' element in the layout of your pathway
     */
    public void setTo(int to){
        super.setToelement(new Integer(to));
    }
}
