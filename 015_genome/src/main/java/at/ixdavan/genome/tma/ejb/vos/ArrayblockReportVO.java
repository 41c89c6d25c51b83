/*
 * Flattens an arrayblock into a serializable summary: the constructor copies plain fields from an
 * ArrayblockVO, reduces the customer and array type objects to single strings, and marks the block
 * deletable when it has no sections. After construction only the two section flags can change,
 * through their setters.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;

public class ArrayblockReportVO implements Serializable {
    private java.lang.Long arrayblockId;

    private java.lang.Long barcodeId;

    private java.lang.String arraytype; //arraytyp

    private java.sql.Date date;

    private java.lang.String customer; //datadictionary

    private java.lang.String name;

    private java.lang.String csvfilename;

    private SubmitterVO userVO = null;
    private Long userid; //user

    /**
     * Both default to false; the constructor does not set them, so they stay false until
     * setExistUnstainedSections or setExistStainedSections runs.
     */
    private boolean existUnstainedSection;
    private boolean existStainedSection;

    /**
     * Stays null unless the constructor finds an empty section collection, in which case it holds
     * the string "on".
     */
    private String deletable = null;

    public ArrayblockReportVO() {
    }

    public ArrayblockReportVO(ArrayblockVO arrayblockvo_) {
        arrayblockId = arrayblockvo_.getArrayblockId();
        barcodeId = arrayblockvo_.getBarcodeId();
        csvfilename = arrayblockvo_.getCsvfilename();
        date = arrayblockvo_.getDate();
        userVO = arrayblockvo_.getUserVO();
        userid = arrayblockvo_.getUserid();
        name = arrayblockvo_.getName();
        // Calls through the customer and array type objects, so the source must have both set; a
        // null one makes this line throw NullPointerException.
        customer = arrayblockvo_.getDatadictionaryCustomer().getDatavalue();
        arraytype = arrayblockvo_.getArraytype().getArrayname();

        //if Array has no Sections, it can be deleted
        if (arrayblockvo_.getSections().isEmpty()) {
            System.out.println("deletable");
            deletable = "on";
        }
    }

    public java.lang.Long getArrayblockId() {
        return arrayblockId;
    }

    public java.lang.Long getBarcodeId() {
        return barcodeId;
    }

    public java.lang.String getArraytype() {
        return arraytype;
    }

    public java.sql.Date getDate() {
        return date;
    }

    public java.lang.String getCustomer() {
        return customer;
    }

    public java.lang.String getCsvfilename() {
        return csvfilename;
    }

    public java.lang.String getName() {
        return name;
    }

    public SubmitterVO getUserVO() {
        return userVO;
    }

    public Long getUserid() {
        return userid;
    }

    public boolean getExistUnstainedSection() {
        return existUnstainedSection;
    }

    public boolean getExistStainedSection() {
        return existStainedSection;
    }

    public void setExistStainedSections(boolean existStainedSection) {
        this.existStainedSection = existStainedSection;
    }

    public void setExistUnstainedSections(boolean existUnstainedSection) {
        this.existUnstainedSection = existUnstainedSection;
    }

    public String getDeletable() {
        return deletable;
    }
}
