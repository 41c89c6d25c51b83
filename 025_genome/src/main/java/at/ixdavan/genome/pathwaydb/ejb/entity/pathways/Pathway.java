/*
 * Local client view of a pathway entity. It exposes scalar fields such as id, version, upload and
 * update dates and a shared flag. Relationships link it to a subsection, an organism, another
 * pathway and a collection of pathways, a query link, elements, connections and texts. It also
 * offers a value-object snapshot and update.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLink;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Pathway extends EJBLocalObject
{
	public Long getPathwayPk();

	public void setPathwayPk(Long pathwayPk);

	public String getDescription();

	public void setDescription(String description);

	public String getPathwayId();

	public void setPathwayId(String pathwayId);

	public String getVersion();

	public void setVersion(String version);

	/**
	 * Dates are java.sql.Date, so callers pass that type rather than java.util.Date.
	 */
	public Date getFirstupload();

	public void setFirstupload(Date firstupload);

	public String getName();

	public void setName(String name);

	public Date getUpdatedate();

	public void setUpdatedate(Date updatedate);

	public Integer getVersionNr();

	public void setVersionNr(Integer versionNr);

	public Boolean getIsShared();

	public void setIsShared(Boolean isShared);

	public void setSubsection(Subsection subsection);

	public Subsection getSubsection();

	/**
	 * OrganismBean.setPathwayVOs calls this for every pathway it links, pointing the pathway at
	 * that organism.
	 */
	public void setOrganism(Organism organism);

	public Organism getOrganism();

	public Object getLiterature();

	public void setLiterature(Object literature);

	/**
	 * setPathway and setPathways form a self-relation: one side names a single pathway, the other
	 * holds a collection of pathways.
	 */
	public void setPathway(Pathway pathway);

	public Pathway getPathway();

	public void setPathways(Collection pathways);

	public Collection getPathways();

	public void setQueryLink(QueryLink queryLink);

	public QueryLink getQueryLink();

	public void setPathwayElements(Collection pathwayElements);

	public Collection getPathwayElements();

	public void setPathwayConnections(Collection pathwayConnections);

	public Collection getPathwayConnections();

	/**
	 * User and institute are plain Long keys, not entity relationships.
	 */
	public void setUserFk(Long userFk);

	public Long getUserFk();

	public void setInstituteFk(Long instituteFk);

	public Long getInstituteFk();

	public PathwayVO getValueObject();

	public void setPathwayTexts(Collection pathwayTexts);

	public Collection getPathwayTexts();


	public void update(PathwayVO value) throws FinderException, NamingException,
			CreateException;

}
