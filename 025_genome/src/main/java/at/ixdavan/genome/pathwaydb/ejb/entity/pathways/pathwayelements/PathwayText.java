/*
 * Local view of a pathway text entity: a piece of text with position, size, style, colour, mode
 * and a marked flag, linked to one Pathway. Callers read or set single fields, take a TextVO
 * snapshot through getValueObject, or apply a whole TextVO with update. update can fail with
 * finder, naming or create errors.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * LocalObjekt für die PathwayText-Entity-Bean
 */
public interface PathwayText
	extends EJBLocalObject
{
	/**
	 * liefert boolean marked für den aktuellen Pathway-Text
	 */
	public Boolean getMarked();

	/**
	 * Link to the owning pathway; setPathway replaces it.
	 */
	public Pathway getPathway();

	public String getText();

	public Integer getTextNr();

	public Long getTextPk();

	public String getTextcolor();

	public Integer getTextheight();

	public Integer getTextmode();

	public Integer getTextsize();

	public String getTextstyle();

	public Integer getTextwidth();

	/**
	 * Returns a TextVO built from this entity's current state.
	 */
	public TextVO getValueObject();

	public Integer getXpos();

	public Integer getYpos();

	public void setMarked(Boolean marked);

	public void setPathway(Pathway pathway);

	public void setText(String text);

	/**
	 * The primary key is exposed for writing as well as reading.
	 */
	public void setTextPk(Long textPk);

	public void setTextNr(Integer textNr);

	public void setTextcolor(String textcolor);

	public void setTextheight(Integer textheight);

	public void setTextmode(Integer textmode);

	public void setTextsize(Integer textsize);

	public void setTextstyle(String textstyle);

	public void setTextwidth(Integer textwidth);

	public void setXpos(Integer xpos);

	public void setYpos(Integer ypos);
	
	/**
		 * @param value
		 */
	public void update(TextVO value) throws FinderException, NamingException, CreateException;
}
