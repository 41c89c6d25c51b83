package at.ixdavan.genome.pathwaydb.connection;

import at.ixdavan.genome.dbutilities.DateHandler;
import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.ejb.service.AxisBusinessDelegator;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.utils.AxisBusinessInterface;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.DetailInfoVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwaydb.vo.OrganismObject;
import at.ixdavan.genome.pathwaydb.vo.PathwayListHelperObject;
import at.ixdavan.genome.pathwaydb.vo.tree.TreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
  * Class to connect to a remote JAVA-EJB server
  *
  */
public class PathwayDBRMIConnector implements ConnectionInterface
{
   public static AxisBusinessInterface delegator;
   
   /**
   * Method to download an pathway via its id from the database
   * @param pathwayId the pathway ID
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the pathway
   * @throws AxisServiceException if an error occured during download
   */
  public ExtendedPathwayVO downloadPathway(String pathwayId, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    // Each call opens its own delegator through getConnection, and server exceptions propagate
    // unchanged.
    return getConnection(connectionProperties).downloadPathway(pathwayId, authenticationVO);
  }

  /**
   * Method to download a pathway via its primary key from the database
   * @param pathwayPk the pathway primary key
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the pathway
   * @throws AxisServiceException if an error occured during download
   */
  public ExtendedPathwayVO downloadPathway(Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).downloadPathway(pathwayPk, authenticationVO);
  }

  /**
   * Method to find the whole sections from database includes
   * mapped pathway datas
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the collection of globalsectionVO objects
   * @throws AxisServiceException if an error occured during download
   */
  public Collection findAllSections(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    Vector globalSectionVector=new Vector(getConnection(connectionProperties).findAllSections(authenticationVO));
    GlobalsectionVO globalsectionVO;
    SectionVO sectionVO;
    for (int i=0; i<globalSectionVector.size(); i++)
    {
      globalsectionVO=(GlobalsectionVO)globalSectionVector.get(i);
      Vector sectionVector=new Vector(globalsectionVO.getSections());
      for (int j=0; j<sectionVector.size(); j++)
      {
        sectionVO=(SectionVO)sectionVector.get(j);
        Vector subSectionVector=new Vector(sectionVO.getSubsections());
        for (int k=0; k<subSectionVector.size(); k++)
        {
          SubsectionVO subsectionVO=(SubsectionVO)subSectionVector.get(k);
          List pathwayList=new ArrayList(subsectionVO.getPathways());
          Hashtable hashtable=new Hashtable();
          for (int l=0; l<pathwayList.size(); l++)
          {
            PathwayVO pathwayVO=(PathwayVO)pathwayList.get(l);
            // Pathways are grouped by exact name. Hashtable rejects null keys, so a pathway with a
            // null name throws here.
            if (!hashtable.containsKey(pathwayVO.getName()))
            {
              Vector list=new Vector();
              list.add(pathwayVO);
              hashtable.put(pathwayVO.getName(),list);
            }
            else
            {
              ((Vector)hashtable.get(pathwayVO.getName())).add(pathwayVO);
            }
          }
          Vector finalList=new Vector();
          Object[] array=hashtable.keySet().toArray();
          for (int l=0; l<array.length; l++)
          {
            Vector dummy=(Vector)hashtable.get(array[l]);
            // Sorting by pathway id before the version filter keeps the surviving entries of a
            // name group in id order. The comparator is driven by class, getter and type names
            // given as strings, so renaming getPathwayId breaks this at run time, not at compile
            // time.
            Collections.sort(dummy,new GeneralComparator("at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO","getPathwayId","java.lang.String"));
            Iterator iterator=dummy.iterator();
            while (iterator.hasNext())
            {
              PathwayVO pathwayVO=(PathwayVO)iterator.next();
              // Only entries with version number 0 survive. A name group whose pathways all have
              // higher versions still produces a helper object, but with an empty list. A null
              // version number throws here.
              if (pathwayVO.getVersionNr().intValue()>0)
              {
                iterator.remove();
              }
            }
            finalList.add(new PathwayListHelperObject((String)array[l],dummy));
          }
          // Groups come out of the Hashtable in no fixed order, so this sort by name is what gives
          // the subsection a stable order.
          Collections.sort(finalList,new GeneralComparator("at.ixdavan.genome.pathwaydb.vo.PathwayListHelperObject","getPathwayName","java.lang.String"));
          // The subsection's pathway collection is replaced by PathwayListHelperObject entries
          // instead of PathwayVO objects. Anything reading getPathways on the returned sections
          // must expect the helper type.
          subsectionVO.clearPathways();
          subsectionVO.setPathways(finalList);
        }
      }
    }
    return globalSectionVector;
  }

  /**
   * Method to find all pathway names within a section
   * @param subsectionPk the subsection primary key
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the pathway names within the section
   * @throws AxisServiceException if an error occurs
   */
  public String[] findUniquePathwayNamesForSubSection(Long subsectionPk, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).findUniquePathwayNamesForSubSection(subsectionPk, authenticationVO);
  }

  /**
   * Method to find all pathway-literature search results available at database
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the collection of pathway literature search result objects
   * @throws AxisServiceException if an error occurs
   */
  public Collection findWholePathwayLiterature(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).findWholePathwayLiterature(authenticationVO);
  }

  /**
   * This method returns all organisms available as object[]
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return the organisms available
   * @throws AxisServiceException if an error occured during download
   */
  public Object[] getAllOrganisms(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    // Organisms are fetched in light form and each one is wrapped in an OrganismObject. The order
    // follows the server's collection.
    Vector allOrganisms=new Vector(getConnection(connectionProperties).findAllOrganismsLight(authenticationVO));
    Vector updatedOrganisms=new Vector();
    for (int i=0; i<allOrganisms.size(); i++)
    {
      updatedOrganisms.add(new OrganismObject((OrganismVO)allOrganisms.get(i)));
    }
    return updatedOrganisms.toArray();
  }

  /**
   * Method to get a connection to pathwayDB
   * @param connectionProperties the connection properties
   * @return the business interface of the pathwayDB-Server
   */
  private static AxisBusinessInterface getConnection(Properties connectionProperties) throws AxisServiceException
  {
    // Every call builds a new AxisBusinessDelegator from the given properties and keeps it in the
    // static field, so each public method works on a fresh delegator and the field holds only the
    // most recent one. Callers that share this class see each other's delegator in that field.
    delegator = new AxisBusinessDelegator(connectionProperties);
    return delegator;
  }

  /**
   * Method to retrieve the searched data depending on the passed query information
   * @param queryString the query string
   * @param restrictOrganismPk if not null the result will be filtered by this organism
   * @param queryType the query type
   * @param caseSensitive if the queryString should be queryed case sensitiv
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return collection ot datas
   * @throws AxisServiceException if an error occurs
   */
  public Collection getQueryInformation(String queryString, Long restrictOrganismPk, String queryType,
                                        Boolean caseSensitive, Properties connectionProperties,
                                        AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).getQueryInformation(queryString, restrictOrganismPk, queryType, caseSensitive, authenticationVO);
  }

  /**
    * method to list all available sections
    * @param treeRootNode The TreeNode (tree object) where the available datas should be listed
    * @param organismPk The organism the user choosed
    * @param uniqIDs the unique groupIDs comming from a search result
    * @param notPassedUniqIDs the unique groupIDs which where not mapped when doing a search
    * @param connectionProperties the connection properties
    * @param authenticationVO the authentication information
    * @return Hashtable the uniqAccNr hashtable (pathwayPK =>Array of the hits on this pathway)
    * @throws AxisServiceException if an error occured during list generation
    */
  public Hashtable listAllAvailableSections(TreeNode treeRootNode, Long organismPk,
                                            String[] uniqIDs,String[]notPassedUniqIDs,
                                            Properties connectionProperties,
                                            AuthenticationVO authenticationVO) throws AxisServiceException
  {
    Hashtable treeDetailsHashtable=null;
    String treeUpdateUrl=treeRootNode.getLink();
    int pathwaycounter=0;
    // With uniqIDs given, the rankings come from the search mapping, otherwise from all accession
    // numbers of the organism. Either way the table maps pathway primary keys to DetailInfoVO.
    if (uniqIDs!=null)
    {
      treeDetailsHashtable=getConnection(connectionProperties).findRankingForUniqMappedAccNrsForAllPathways(uniqIDs,notPassedUniqIDs,organismPk, authenticationVO);
    }
    else
    {
      treeDetailsHashtable=getConnection(connectionProperties).findRankingForAllUniqAccNrsForAllPathways(organismPk, authenticationVO);
    }
    // This is a second getConnection call, so the section lookup runs on a new delegator separate
    // from the ranking lookup above.
    ArrayList allGlobalSections=new ArrayList(getConnection(connectionProperties).findAllSections(authenticationVO));
    GlobalsectionVO currentGlobalSection;
    //variables needed, because we pass the nodes to the function
    TreeNode globalSectionLeaf=null;
    TreeNode sectionLeaf=null;
    TreeNode subSectionLeaf=null;
    //additional informations for the tree show option (what is mapped and not mapped of query)
    DetailInfoVO allUniqIDsInfo=new DetailInfoVO("", "", "",null);
    DetailInfoVO allGlobalsectionUniqIDs;
    DetailInfoVO allSectionUniqIDsInfo;
    DetailInfoVO allSubsectionUniqIDsInfo;
    DetailInfoVO details;
    DetailInfoVO pathwayDetails;
    //loop over all globalsections
    for (int i=0;i<allGlobalSections.size();i++)
    {
      allGlobalsectionUniqIDs=new DetailInfoVO("", "", "",null);
      currentGlobalSection=(GlobalsectionVO)allGlobalSections.get(i);
      //get all sections for this globalsection
      ArrayList allSections=new ArrayList(currentGlobalSection.getSections());
      // Each leaf is created with its bare name first and replaced after its children are known;
      // see the label rebuild at the end of this loop.
      LeafInfoVO globalSectionLeafInfo=new LeafInfoVO(currentGlobalSection.getName(),1);
      globalSectionLeaf=new TreeNode(globalSectionLeafInfo,treeUpdateUrl,true);
      treeRootNode.addChild(globalSectionLeaf);
      //additional informations
      int counter=0;
      //loop over all Sections
      for (int j=0;j<allSections.size();j++)
      {
        allSectionUniqIDsInfo=new DetailInfoVO("", "", "",null);
        SectionVO currentSection=(SectionVO)allSections.get(j);
        //get all subsections for current section
        ArrayList allSubsections=new ArrayList(currentSection.getSubsections());
        LeafInfoVO sectionLeafInfo=new LeafInfoVO(currentSection.getName(),2);
        sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
        sectionLeaf=new TreeNode(sectionLeafInfo,treeUpdateUrl,true);
        globalSectionLeaf.addChild(sectionLeaf);
        //loop over all subsections
        for (int k=0;k<allSubsections.size();k++)
        {
          allSubsectionUniqIDsInfo=new DetailInfoVO("", "", "",null);
          SubsectionVO currentSubsection=(SubsectionVO)allSubsections.get(k);
          //get all pathways for the current subsection
          ArrayList allPathways=new ArrayList(currentSubsection.getPathways());
          LeafInfoVO subSectionLeafInfo=new LeafInfoVO(currentSubsection.getName(),3);
          subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
          subSectionLeaf=new TreeNode(subSectionLeafInfo,treeUpdateUrl,false);
          sectionLeaf.addChild(subSectionLeaf);
          Hashtable pathwayGroups=new Hashtable();
          //look for the correct pathway objects in the same organism
          for (int l=0;l<allPathways.size();l++)
          {
            PathwayVO currentPathway=(PathwayVO)allPathways.get(l);
            //only pathways in the correct organism should be loaded to the tree
            if(currentPathway.getOrganism().getOrganismPk().equals(organismPk))
            {
              // The key is the name followed by the organism primary key, e.g. "Glycolysis" and 7
              // give "Glycolysis7". All pathways reaching this line already match organismPk, so
              // in practice they are grouped by name alone.
              String key=new StringBuffer().append(currentPathway.getName()).append(currentPathway.getOrganism().getOrganismPk()).toString();
              if(pathwayGroups.containsKey(key))
              {
                ((Vector)pathwayGroups.get(key)).add(currentPathway);
              }
              else
              {
                Vector organismGroup=new Vector();
                organismGroup.add(currentPathway);
                pathwayGroups.put(key,organismGroup);
              }
            }
          }
          //sort the Vector with the pathwayVOs in it by version numbers
          Enumeration enumPathwayGroupsTable = pathwayGroups.keys();
          //loop over pathwayGroup for pathways for the same organism
          while (enumPathwayGroupsTable.hasMoreElements()){
            Object key = enumPathwayGroupsTable.nextElement();
            Vector pathwayGroup=(Vector)pathwayGroups.get(key);
            //sort the pathways of the same pathway groups in the correct order
            List pathwayGroupList = new ArrayList(pathwayGroup);
            // This sorts ascending by version number. The loop below walks from the end, so the
            // highest version is handled first and becomes the organism leaf.
            Collections.sort(pathwayGroupList,new GeneralComparator("at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO","getVersionNr","java.lang.Integer"));
            pathwayGroups.put(key,new Vector(pathwayGroupList));
          }
          //get the tree data
          enumPathwayGroupsTable=pathwayGroups.keys();
          while (enumPathwayGroupsTable.hasMoreElements())
          {
            Object pathwayKey=enumPathwayGroupsTable.nextElement();
            Vector allPathwaysInGroup=(Vector)pathwayGroups.get(pathwayKey);
            TreeNode organismLeaf=null;
            // Walking backwards matters. The first iteration (the highest version) creates
            // organismLeaf, and each older version then hangs under the previous node.
            // organismLeaf must be set before any older version is reached, or addChild would hit
            // null.
            for(int l=allPathwaysInGroup.size()-1;l>=0;l--){
              PathwayVO currentPathway=(PathwayVO)allPathwaysInGroup.get(l);
              // treeDetailsHashtable is keyed by pathway primary key. A pathway without ranking
              // data gets an empty DetailInfoVO, so its label gets no suffix.
              details=(DetailInfoVO)treeDetailsHashtable.get(currentPathway.getPathwayPk());
              if (details==null)
              {
                details=new DetailInfoVO();
              }
              pathwayDetails=new DetailInfoVO("", "", "",null);
              // The detail text is appended only when the uniqID table is non-empty, so unmatched
              // pathways keep a plain label.
              String pathwayDetailInfo=(details.getUniqIDTable().size()>0?details.toString():"");
              LeafInfoVO pathwayLeafInfo=new LeafInfoVO(currentPathway.getName(),4);
              TreeNode pathwayLeaf=new TreeNode(pathwayLeafInfo,treeUpdateUrl,false);
              LeafInfoVO organismLeafInfo=new LeafInfoVO(new StringBuffer().append(currentPathway.getPathwayId()).append(pathwayDetailInfo).toString(),5);
              organismLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());
              organismLeafInfo.setFlagged(currentPathway.getIsShared());
              organismLeafInfo.setUserID(currentPathway.getUserFk());
              organismLeafInfo.setUserObject(currentPathway);
              organismLeafInfo.setDetailInfo(details);
              // Only the newest version of a group is counted, feeds the aggregated ID tables, and
              // is attached to the subsection branch. Older versions add nothing to the counts.
              if(l==allPathwaysInGroup.size()-1)
              {
                pathwaycounter++;
                //latest version of the the pathways
                //is this pathway alrady in the subsection branch of the tree
                TreeNode currentAlreadyAddedPathway= null;
                for(int m=0;m<subSectionLeaf.getChildCount();m++)
                {
                  currentAlreadyAddedPathway=(TreeNode) subSectionLeaf.getChildAt(m);
                  // This is a prefix match on the displayed label. Labels may already carry
                  // appended detail text, so equality would miss them. A pathway whose name is a
                  // prefix of another existing name, such as "TCA" and "TCA cycle", is attached
                  // under that other node.
                  if(currentAlreadyAddedPathway.getLeafInfo().getLeafName().startsWith(currentPathway.getName()))
                  {
                    currentAlreadyAddedPathway=(TreeNode)subSectionLeaf.getChildAt(m);
                    break;
                  }
                  else
                  {
                    // Reset so that a non-matching last child does not leave a stale node behind,
                    // which would be taken as a match after the loop.
                    currentAlreadyAddedPathway=null;
                  }
                }
                //this is always a new leaf
                counter++;
                updateHashTables(details,allSubsectionUniqIDsInfo);
                updateHashTables(details,pathwayDetails);
                if(currentAlreadyAddedPathway==null)
                {
                  organismLeaf=new TreeNode(organismLeafInfo,treeUpdateUrl,false);
                  organismLeaf.setNodeId(currentPathway.getPathwayPk().toString());
                  subSectionLeaf.addChild(pathwayLeaf);
                  pathwayLeaf.addChild(organismLeaf);
                }
                else
                {
                  organismLeaf=new TreeNode(organismLeafInfo,treeUpdateUrl,false);
                  organismLeaf.setNodeId(currentPathway.getPathwayPk().toString());
                  currentAlreadyAddedPathway.addChild(organismLeaf);
                }
              }
              else
              {
                //older version of the the pathways
                LeafInfoVO subNodeLeafInfo=new LeafInfoVO(new StringBuffer().append("Version:")
                .append(currentPathway.getVersionNr())
                .append(" (")
                .append(DateHandler.toString(currentPathway.getFirstupload()))
                .append(")").toString(),6);
                subNodeLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());
                subNodeLeafInfo.setFlagged(currentPathway.getIsShared());
                subNodeLeafInfo.setUserID(currentPathway.getUserFk());
                subNodeLeafInfo.setUserObject(currentPathway);
                subNodeLeafInfo.setDetailInfo(details);
                TreeNode subNode=new TreeNode(subNodeLeafInfo,treeUpdateUrl,false);
                subNode.setNodeId(currentPathway.getPathwayPk().toString());
                organismLeaf.addChild(subNode);
                // Each older version becomes the parent for the next, older one. The versions
                // therefore form a nested chain, newest at the top, not a flat list of siblings.
                organismLeaf=subNode;
              }
              // The pathway label is rebuilt after its IDs are merged into pathwayDetails. It
              // shows the name plus the ID summary whenever that table is non-empty.
              pathwayLeafInfo=new LeafInfoVO(new StringBuffer().append(pathwayLeaf.getLeafInfo().getLeafName()).append(pathwayDetails.getUniqIDTable().size()>0?pathwayDetails.toString():"").toString(),4);
              pathwayDetails.setCurrentSection(pathwayLeaf.getLeafInfo().getLeafName());
              pathwayLeafInfo.setDetailInfo(pathwayDetails);
              pathwayLeaf.setLeafInfo(pathwayLeafInfo);
            }
          }
          // Aggregation runs bottom-up: pathway into subsection, subsection into section (here),
          // section into global section, and global section into root. Each level's table must be
          // complete before it is merged upward, so this call has to stay after the pathway loop.
          updateHashTables(allSubsectionUniqIDsInfo,allSectionUniqIDsInfo);
          // Labels are rebuilt only after all children are processed, because the summary text
          // exists only then. The node was first created with the bare name, and that bare name is
          // read back here as the base.
          subSectionLeafInfo=new LeafInfoVO(new StringBuffer().append(subSectionLeaf.getLeafInfo().getLeafName()).append(allSubsectionUniqIDsInfo.getUniqIDTable().size()>0?allSubsectionUniqIDsInfo.toString():"").toString(),3);
          allSubsectionUniqIDsInfo.setCurrentSection(subSectionLeaf.getLeafInfo().getLeafName());
          subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
          subSectionLeafInfo.setDetailInfo(allSubsectionUniqIDsInfo);
          subSectionLeaf.setLeafInfo(subSectionLeafInfo);
        }
        updateHashTables(allSectionUniqIDsInfo,allGlobalsectionUniqIDs);
        sectionLeafInfo=new LeafInfoVO(new StringBuffer().append(sectionLeaf.getLeafInfo().getLeafName()).append(allSectionUniqIDsInfo.getUniqIDTable().size()>0?allSectionUniqIDsInfo.toString():"").toString(),2);
        allSectionUniqIDsInfo.setCurrentSection(sectionLeaf.getLeafInfo().getLeafName());
        sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
        sectionLeafInfo.setDetailInfo(allSectionUniqIDsInfo);
        sectionLeaf.setLeafInfo(sectionLeafInfo);
      }
      updateHashTables(allGlobalsectionUniqIDs,allUniqIDsInfo);
      // The global-section label is prefixed with counter in brackets. Here counter counts the
      // newest pathway versions across all its subsections, e.g. three groups give "[3]
      // Metabolism".
      globalSectionLeafInfo=new LeafInfoVO(new StringBuffer().append("[").append(counter).append("] ").append(globalSectionLeaf.getLeafInfo().getLeafName()).append(allGlobalsectionUniqIDs.getUniqIDTable().size()>0?allGlobalsectionUniqIDs.toString():"").toString(),1);
      allGlobalsectionUniqIDs.setCurrentSection(globalSectionLeaf.getLeafInfo().getLeafName());
      globalSectionLeafInfo.setPrimaryKey(currentGlobalSection.getGlobalsectionPk());
      globalSectionLeafInfo.setDetailInfo(allGlobalsectionUniqIDs);
      globalSectionLeaf.setLeafInfo(globalSectionLeafInfo);
    }
    //last add to the root note the number of pathways
    treeRootNode.setLeafInfo(new LeafInfoVO(new StringBuffer().append("[").append(pathwaycounter).append("] pathways available ").append(allUniqIDsInfo.getUniqIDTable().size()>0?allUniqIDsInfo.toString():"").toString(),0));
    return treeDetailsHashtable;
  }

  /**
    * method to list all available sections
    * @param pathwayTree The JTree object where the available datas should be listed
    * @param treeModel the TreeModel to populate
    * @param rootNode the rootNode
    * @param organismPk The organism the user choosed
    * @param uniqIDs the unique groupIDs comming from a search result
    * @param notPassedUniqIDs the unique groupIDs which where not mapped when doing a search
    * @param connectionProperties the connection properties
    * @param authenticationVO the authentication information
    * @return Hashtable the uniqAccNr hashtable (pathwayPK =>Array of the hits on this pathway)
    * @throws AxisServiceException if an error occured during list generation
    */
  public Hashtable listAllAvailableSections(JTree pathwayTree,
                                            DefaultTreeModel treeModel,
                                            DefaultMutableTreeNode rootNode,
                                            Long organismPk,
                                            String[] uniqIDs,
                                            String[]notPassedUniqIDs,
                                            Properties connectionProperties,
                                            AuthenticationVO authenticationVO) throws AxisServiceException
  {
    Hashtable treeDetailsHashtable=null;
    int pathwaycounter=0;
    if (uniqIDs!=null)
    {
      treeDetailsHashtable=getConnection(connectionProperties).findRankingForUniqMappedAccNrsForAllPathways(uniqIDs,notPassedUniqIDs,organismPk, authenticationVO);
    }
    else
    {
      treeDetailsHashtable=getConnection(connectionProperties).findRankingForAllUniqAccNrsForAllPathways(organismPk, authenticationVO);
    }
    ArrayList allGlobalSections=new ArrayList(getConnection(connectionProperties).findAllSections(authenticationVO));
    GlobalsectionVO currentGlobalSection;
    //variables needed, because we pass the nodes to the function
    DefaultMutableTreeNode globalSectionLeaf=null;
    DefaultMutableTreeNode sectionLeaf=null;
    DefaultMutableTreeNode subSectionLeaf=null;
    //additional informations for the tree show option (what is mapped and not mapped of query)
    DetailInfoVO allUniqIDsInfo=new DetailInfoVO("", "", "",null);
    DetailInfoVO allGlobalsectionUniqIDs;
    DetailInfoVO allSectionUniqIDsInfo;
    DetailInfoVO allSubsectionUniqIDsInfo;
    DetailInfoVO details;
    DetailInfoVO pathwayDetails;
    //loop over all globalsections
    for (int i=0;i<allGlobalSections.size();i++)
    {
      allGlobalsectionUniqIDs=new DetailInfoVO("", "", "",null);
      currentGlobalSection=(GlobalsectionVO)allGlobalSections.get(i);
      //get all sections for this globalsection
      ArrayList allSections=new ArrayList(currentGlobalSection.getSections());
      LeafInfoVO globalSectionLeafInfo=new LeafInfoVO(currentGlobalSection.getName(),1);
      globalSectionLeaf=new DefaultMutableTreeNode(globalSectionLeafInfo);
      treeModel.insertNodeInto(globalSectionLeaf,rootNode,rootNode.getChildCount());
      //additional informations
      int counter=0;
      //loop over all Sections
      for (int j=0;j<allSections.size();j++)
      {
        allSectionUniqIDsInfo=new DetailInfoVO("", "", "",null);
        SectionVO currentSection=(SectionVO)allSections.get(j);
        //get all subsections for current section
        ArrayList allSubsections=new ArrayList(currentSection.getSubsections());
        LeafInfoVO sectionLeafInfo=new LeafInfoVO(currentSection.getName(),2);
        sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
        sectionLeaf=new DefaultMutableTreeNode(sectionLeafInfo);
        treeModel.insertNodeInto(sectionLeaf,globalSectionLeaf,globalSectionLeaf.getChildCount());
        //loop over all subsections
        for (int k=0;k<allSubsections.size();k++)
        {
          allSubsectionUniqIDsInfo=new DetailInfoVO("", "", "",null);
          SubsectionVO currentSubsection=(SubsectionVO)allSubsections.get(k);
          //get all pathways for the current subsection
          ArrayList allPathways=new ArrayList(currentSubsection.getPathways());
          LeafInfoVO subSectionLeafInfo=new LeafInfoVO(currentSubsection.getName(),3);
          subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
          subSectionLeaf=new DefaultMutableTreeNode(subSectionLeafInfo);
          treeModel.insertNodeInto(subSectionLeaf,sectionLeaf,sectionLeaf.getChildCount());
          Hashtable pathwayGroups=new Hashtable();
          //look for the correct pathway objects in the same organism
          for (int l=0;l<allPathways.size();l++)
          {
            PathwayVO currentPathway=(PathwayVO)allPathways.get(l);
            //only pathways in the correct organism should be loaded to the tree
            if(currentPathway.getOrganism().getOrganismPk().equals(organismPk))
            {
              String key=new StringBuffer().append(currentPathway.getName()).append(currentPathway.getOrganism().getOrganismPk()).toString();
              if(pathwayGroups.containsKey(key))
              {
                ((Vector)pathwayGroups.get(key)).add(currentPathway);
              }
              else
              {
                Vector organismGroup=new Vector();
                organismGroup.add(currentPathway);
                pathwayGroups.put(key,organismGroup);
              }
            }
          }
          //sort the Vector with the pathwayVOs in it by version numbers
          Enumeration enumPathwayGroupsTable = pathwayGroups.keys();
          //loop over pathwayGroup for pathways for the same organism
          while (enumPathwayGroupsTable.hasMoreElements()){
            Object key = enumPathwayGroupsTable.nextElement();
            Vector pathwayGroup=(Vector)pathwayGroups.get(key);
            //sort the pathways of the same pathway groups in the correct order
            List pathwayGroupList = new ArrayList(pathwayGroup);
            Collections.sort(pathwayGroupList,new GeneralComparator("at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO","getVersionNr","java.lang.Integer"));
            pathwayGroups.put(key,new Vector(pathwayGroupList));
          }
          //get the tree data
          enumPathwayGroupsTable=pathwayGroups.keys();
          while (enumPathwayGroupsTable.hasMoreElements())
          {
            Object pathwayKey=enumPathwayGroupsTable.nextElement();
            Vector allPathwaysInGroup=(Vector)pathwayGroups.get(pathwayKey);
            DefaultMutableTreeNode organismLeaf=null;
            for(int l=allPathwaysInGroup.size()-1;l>=0;l--){
              PathwayVO currentPathway=(PathwayVO)allPathwaysInGroup.get(l);
              details=(DetailInfoVO)treeDetailsHashtable.get(currentPathway.getPathwayPk());
              if (details==null)
              {
                details=new DetailInfoVO();
              }
              pathwayDetails=new DetailInfoVO("", "", "",null);
              String pathwayDetailInfo=(details.getUniqIDTable().size()>0?details.toString():"");
              LeafInfoVO pathwayLeafInfo=new LeafInfoVO(currentPathway.getName(),4);
              DefaultMutableTreeNode pathwayLeaf=new DefaultMutableTreeNode(pathwayLeafInfo);
              LeafInfoVO organismLeafInfo=new LeafInfoVO(new StringBuffer().append(currentPathway.getPathwayId()).append(pathwayDetailInfo).toString(),5);
              organismLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());
              organismLeafInfo.setFlagged(currentPathway.getIsShared());
              organismLeafInfo.setUserID(currentPathway.getUserFk());
              organismLeafInfo.setUserObject(currentPathway);
              organismLeafInfo.setDetailInfo(details);
              // The newest version is handled as in the TreeNode variant: counted, merged upward,
              // and attached under the subsection or under a pathway node whose label starts with
              // the same name.
              if(l==allPathwaysInGroup.size()-1)
              {
                pathwaycounter++;
                //latest version of the the pathways
                //is this pathway alrady in the subsection branch of the tree
                DefaultMutableTreeNode currentAlreadyAddedPathway= null;
                for(int m=0;m<subSectionLeaf.getChildCount();m++)
                {
                  currentAlreadyAddedPathway=(DefaultMutableTreeNode) subSectionLeaf.getChildAt(m);
                  // This is a prefix match on the label held as the node's user object, for the
                  // same reason as in the TreeNode variant.
                  if(((LeafInfoVO)currentAlreadyAddedPathway.getUserObject()).getLeafName().startsWith(currentPathway.getName()))
                  {
                    currentAlreadyAddedPathway=(DefaultMutableTreeNode)subSectionLeaf.getChildAt(m);
                    break;
                  }
                  else
                  {
                    currentAlreadyAddedPathway=null;
                  }
                }
                //this is always a new leaf
                counter++;
                updateHashTables(details,allSubsectionUniqIDsInfo);
                updateHashTables(details,pathwayDetails);
                if(currentAlreadyAddedPathway==null)
                {
                  organismLeaf=new DefaultMutableTreeNode(organismLeafInfo);
                  treeModel.insertNodeInto(pathwayLeaf,subSectionLeaf,subSectionLeaf.getChildCount());
                  treeModel.insertNodeInto(organismLeaf,pathwayLeaf,pathwayLeaf.getChildCount());
                }
                else
                {
                  organismLeaf=new DefaultMutableTreeNode(organismLeafInfo);
                  treeModel.insertNodeInto(organismLeaf,currentAlreadyAddedPathway,currentAlreadyAddedPathway.getChildCount());
                }
              }
              else
              {
                //older version of the the pathways
                LeafInfoVO subNodeLeafInfo=new LeafInfoVO(new StringBuffer().append("Version:")
                .append(currentPathway.getVersionNr())
                .append(" (")
                .append(DateHandler.toString(currentPathway.getFirstupload()))
                .append(")").toString(),6);
                subNodeLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());
                subNodeLeafInfo.setFlagged(currentPathway.getIsShared());
                subNodeLeafInfo.setUserID(currentPathway.getUserFk());
                subNodeLeafInfo.setUserObject(currentPathway);
                subNodeLeafInfo.setDetailInfo(details);
                DefaultMutableTreeNode subNode=new DefaultMutableTreeNode(subNodeLeafInfo);
                treeModel.insertNodeInto(subNode,organismLeaf,organismLeaf.getChildCount());
                // Older versions nest one under another, newest at the top.
                organismLeaf=subNode;
              }
              pathwayLeafInfo=new LeafInfoVO(new StringBuffer().append(((LeafInfoVO)pathwayLeaf.getUserObject()).getLeafName()).append(pathwayDetails.getUniqIDTable().size()>0?pathwayDetails.toString():"").toString(),4);
              pathwayDetails.setCurrentSection(((LeafInfoVO)pathwayLeaf.getUserObject()).getLeafName());
              pathwayLeafInfo.setDetailInfo(pathwayDetails);
              pathwayLeaf.setUserObject(pathwayLeafInfo);
            }
          }
          updateHashTables(allSubsectionUniqIDsInfo,allSectionUniqIDsInfo);
          subSectionLeafInfo=new LeafInfoVO(new StringBuffer().append(((LeafInfoVO)subSectionLeaf.getUserObject()).getLeafName()).append(allSubsectionUniqIDsInfo.getUniqIDTable().size()>0?allSubsectionUniqIDsInfo.toString():"").toString(),3);
          allSubsectionUniqIDsInfo.setCurrentSection(((LeafInfoVO)subSectionLeaf.getUserObject()).getLeafName());
          subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
          subSectionLeafInfo.setDetailInfo(allSubsectionUniqIDsInfo);
          subSectionLeaf.setUserObject(subSectionLeafInfo);
        }
        updateHashTables(allSectionUniqIDsInfo,allGlobalsectionUniqIDs);
        sectionLeafInfo=new LeafInfoVO(new StringBuffer().append(((LeafInfoVO)sectionLeaf.getUserObject()).getLeafName()).append(allSectionUniqIDsInfo.getUniqIDTable().size()>0?allSectionUniqIDsInfo.toString():"").toString(),2);
        allSectionUniqIDsInfo.setCurrentSection(((LeafInfoVO)sectionLeaf.getUserObject()).getLeafName());
        sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
        sectionLeafInfo.setDetailInfo(allSectionUniqIDsInfo);
        sectionLeaf.setUserObject(sectionLeafInfo);
        // The section is expanded only after its subsections are inserted, so the expansion shows
        // the filled branch.
        pathwayTree.expandPath(new TreePath(sectionLeaf.getPath()));
        // In this variant counter is also raised once per section, so the global-section number is
        // newest pathway versions plus sections. For example, 3 groups in 2 sections give "[5]".
        counter++;
      }
      updateHashTables(allGlobalsectionUniqIDs,allUniqIDsInfo);
      // The global-section label is prefixed with counter in brackets, then the bare name and the
      // aggregated ID summary.
      globalSectionLeafInfo=new LeafInfoVO(new StringBuffer().append("[").append(counter).append("] ").append(((LeafInfoVO)globalSectionLeaf.getUserObject()).getLeafName()).append(allGlobalsectionUniqIDs.getUniqIDTable().size()>0?allGlobalsectionUniqIDs.toString():"").toString(),1);
      allGlobalsectionUniqIDs.setCurrentSection(((LeafInfoVO)globalSectionLeaf.getUserObject()).getLeafName());
      globalSectionLeafInfo.setPrimaryKey(currentGlobalSection.getGlobalsectionPk());
      globalSectionLeafInfo.setDetailInfo(allGlobalsectionUniqIDs);
      globalSectionLeaf.setUserObject(globalSectionLeafInfo);
    }
    //now at the end of the loop all additional info have to be added to
    // the root node
    rootNode.setUserObject(new LeafInfoVO(new StringBuffer().append("[").append(pathwaycounter).append("] pathways available ").append(allUniqIDsInfo.getUniqIDTable().size()>0?allUniqIDsInfo.toString():"").toString(),0));
    return treeDetailsHashtable;
  }

  /**
   * Method to connect to pathwayDB
   * @param userName
   * @param password
   * @param ipAddress
   * @param connectionProperties the connection properties
   * @return the login information
   * @throws AxisServiceException if an error occured during login
   */
  public AuthenticationVO loginUser(String userName, String password, String ipAddress,
                                    Properties connectionProperties) throws AxisServiceException
  {
    // Login goes through a newly built delegator; the returned AuthenticationVO has to be passed
    // to every later call.
    return getConnection(connectionProperties).loginUser(userName, password, ipAddress);
  }

  /**
   * Method to disconnect from pathwayDB
   * @param authenticationVO the authentication information
   * @param connectionProperties the connection properties
   * @return if all was okay
   * @throws AxisServiceException if an error occured during logout
   */
  public boolean logoutUser(AuthenticationVO authenticationVO,
                            Properties connectionProperties) throws AxisServiceException
  {
    // Logout also uses a new delegator, so it does not depend on the one that performed the login.
    return getConnection(connectionProperties).logoutFromPathwayDB(authenticationVO);
  }

  /**
   * Method to remove a pathway from the database
   * @param pathwayPk the pathway primary key
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return if all were okay
   * @throws AxisServiceException if an error occured during removal
   */
  public boolean removePathway(Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).removePathway(pathwayPk, authenticationVO);
  }

  /**
   * Method to share a pathway to other users
   * @param pathwayPk the pathway primary key
   * @param share boolean if should be shared or unshared
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return if all were okay
   * @throws AxisServiceException if an error occured during saving
   */
  public boolean sharePathway(Long pathwayPk, Boolean share, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).sharePathway(pathwayPk, share, authenticationVO);
  }

  /**
    * merge the hashtables (here it is just add the unexisting pair to the table.
    *
    * @param oldTable DetailInfoVO which holds the information for the pathways
    * @param newTable DetailInfoVO which holds the information for the sections
    */
  private static void updateHashTables(DetailInfoVO oldTable,DetailInfoVO newTable)
  {
    Enumeration enumUniqIDTable=oldTable.getUniqIDTable().keys();
    Object key;
    while (enumUniqIDTable.hasMoreElements())
    {
      key=enumUniqIDTable.nextElement();
      if (!newTable.getUniqIDTable().containsKey(key))
      {
        newTable.getUniqIDTable().put(key,key);
      }
    }
    // The mapped-passed table is merged separately, so IDs that were mapped and IDs that were
    // passed keep their distinction at every tree level.
    Enumeration enumMappedUniqIDTable=oldTable.getMappedPassedUniqIDTable().keys();
    while (enumMappedUniqIDTable.hasMoreElements())
    {
      key=enumMappedUniqIDTable.nextElement();
      if (!newTable.getMappedPassedUniqIDTable().containsKey(key))
      {
        newTable.getMappedPassedUniqIDTable().put(key,key);
      }
    }
  }

  /**
   * Method to update an pathway to the database
   * @param pathwayDataVO the PathwayVO object
   * @param pathwayPk the pathway primary key
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return if all was okay
   * @throws AxisServiceException if an error occured during saving
   */
  public boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).updatePathway(pathwayDataVO, pathwayPk, authenticationVO);
  }

  /**
   * method to upload Pathway data to the database
   * @param pathwayDataVO the PathwayVO object
   * @param connectionProperties the connection properties
   * @param authenticationVO the authentication information
   * @return if all was okay
   * @throws AxisServiceException if an error occured during saving
   */
  public boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    return getConnection(connectionProperties).uploadPathway(pathwayDataVO, authenticationVO);
  }

}
