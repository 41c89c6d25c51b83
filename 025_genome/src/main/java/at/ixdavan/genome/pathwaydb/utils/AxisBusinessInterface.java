/*
 * Declares the pathway-database operations a client calls through one service object. They cover
 * login and logout; upload, download, update, share and remove of pathways; and lookups of
 * sections, organisms, literature, subsection pathway names, query information and
 * accession-number rankings. loginUser is the only method that takes no AuthenticationVO, and it
 * returns one. Each other method takes that AuthenticationVO type as its last argument. Every
 * method reports failure as AxisServiceException.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.util.Collection;
import java.util.Hashtable;

public interface AxisBusinessInterface {
    public Boolean sharePathway(Long pkPathway,Boolean toShare,AuthenticationVO authentication) throws AxisServiceException;

    /**
     * Overloaded with the Long version further down. A call passing a bare null as the first
     * argument matches both and does not compile without a cast.
     */
    public ExtendedPathwayVO downloadPathway(String imageId,AuthenticationVO authentication) throws AxisServiceException;

    public Collection getQueryInformation(String directory,Long timeSpan,String searchKey,Boolean structInfo,AuthenticationVO authentication) throws AxisServiceException;

    public Collection findAllSections(AuthenticationVO authentication) throws AxisServiceException;

    /**
     * Both ranking methods return an untyped Hashtable, so callers must cast keys and values
     * themselves.
     */
    public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] arrayAccNrChip,String[] arrayConcentration,Long pkGlobalSection,AuthenticationVO authentication) throws AxisServiceException;

    public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long pkGlobalsection,AuthenticationVO authentication) throws AxisServiceException;

    public Boolean updatePathway(ExtendedPathwayVO extendedPathway,Long pkPathway,AuthenticationVO authentication) throws AxisServiceException;

    public String[] findUniquePathwayNamesForSubSection(Long pkSubsection,AuthenticationVO authentication) throws AxisServiceException;

    public Collection findAllOrganismsLight(AuthenticationVO authentication) throws AxisServiceException;

    public Boolean logoutFromPathwayDB(AuthenticationVO authentication) throws AxisServiceException;

    public Boolean uploadPathway(ExtendedPathwayVO extPath,AuthenticationVO authentication) throws AxisServiceException;

    public ExtendedPathwayVO downloadPathway(Long pkPathway,AuthenticationVO authentication) throws AxisServiceException;

    public Collection findWholePathwayLiterature(AuthenticationVO authentication) throws AxisServiceException;

    public Boolean removePathway(Long pkPathway,AuthenticationVO authentication) throws AxisServiceException;

    public AuthenticationVO loginUser(String loginName,String confcode,String pwmd5) throws AxisServiceException;
}
